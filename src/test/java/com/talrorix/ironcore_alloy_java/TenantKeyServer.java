/*
 * Starts the stub key server as a child Java process on a free loopback port, waits until it
 * accepts connections, and gives tests a SaasShield pointed at it plus the lines of its
 * security-event file. HTTP is an HttpClient lambda that POSTs the body with the given headers
 * through one shared JDK client and completes with the response body. close stops the process
 * before deleting the events file, and failure and tspError pull the AlloyException out of a
 * failed future.
 */
package com.talrorix.ironcore_alloy_java;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

// The tenant key server stand-in (stubs/tsp) in its own process, and a caller's HttpClient over java.net.http.
final class TenantKeyServer implements AutoCloseable {
    static final String API_KEY = "test-api-key";
    static final java.net.http.HttpClient JDK_CLIENT = java.net.http.HttpClient.newHttpClient();
    static final HttpClient HTTP = (url, body, headers) -> {
        var request = HttpRequest.newBuilder(URI.create(url)).POST(HttpRequest.BodyPublishers.ofString(body));
        headers.forEach(request::header);
        return JDK_CLIENT.sendAsync(request.build(), HttpResponse.BodyHandlers.ofString()).thenApply(HttpResponse::body);
    };

    final String uri;
    final Path events;
    private final Process process;

    private TenantKeyServer(String uri, Path events, Process process) {
        this.uri = uri;
        this.events = events;
        this.process = process;
    }

    static TenantKeyServer start(boolean inRotation, String tenants) throws Exception {
        int port;
        // Port 0 asks the OS for a free port; its number is read and the socket is released so the
        // child process can bind that port.
        try (var socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Path events = Files.createTempFile("events", ".txt");
        // The child runs with this JVM's own java executable, launching the source file from the
        // directory in system property tsp.stand.in.
        var command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElseThrow(),
            System.getProperty("tsp.stand.in") + "/TspServer.java", Integer.toString(port), API_KEY, tenants,
            "--events", events.toString()));
        if (inRotation) command.add("--in-rotation");
        var process = new ProcessBuilder(command).inheritIO().start();
        // Polls every 100 ms until a connection succeeds. It gives up after 301 failed attempts
        // (300 sleeps, about 30 s) or as soon as the child has exited, destroying the child and
        // rethrowing the last connect error.
        for (int i = 0; ; i++) {
            try (var socket = new Socket("127.0.0.1", port)) {
                return new TenantKeyServer("http://127.0.0.1:" + port, events, process);
            } catch (java.io.IOException e) {
                if (i == 300 || !process.isAlive()) { process.destroy(); throw e; }
                Thread.sleep(100);
            }
        }
    }

    /**
     * Each call builds a new SaasShield on this server's uri, so tests can vary the api key,
     * factor and client.
     */
    SaasShield shield(String apiKey, Float factor, HttpClient http) throws AlloyException {
        return new SaasShield(new SaasShieldConfiguration(uri, apiKey, factor, http));
    }

    List<String> events() throws Exception {
        return Files.readAllLines(events);
    }

    @Override
    public void close() throws Exception {
        process.destroy();
        // Waiting for exit means the child is stopped before its events file is deleted.
        process.waitFor();
        Files.deleteIfExists(events);
    }

    // the AlloyException a future failed with
    static AlloyException failure(CompletableFuture<?> future) {
        // get wraps the failure in ExecutionException, and the assertions fail the test if the
        // future succeeded or the cause is not an AlloyException.
        var e = assertThrows(ExecutionException.class, future::get);
        return assertInstanceOf(AlloyException.class, e.getCause());
    }

    static TenantSecurityProxyError tspError(CompletableFuture<?> future) {
        // The test also fails unless the AlloyException is the TspError variant.
        return assertInstanceOf(AlloyException.TspError.class, failure(future)).error();
    }
}
