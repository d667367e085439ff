/*
 * Loads the native library through JNA, under a default name that a system property can replace
 * for a given component, and then checks that the loaded UniffiLib matches these bindings. There
 * are two checks. The first compares the single contract version the library reports with the
 * version built into this code. The second calls one checksum function per exported method and
 * constructor and compares each result with a fixed expected value. The class keeps no fields, so
 * no state is shared between calls. The only order the code needs is that a UniffiLib has been
 * loaded before either check runs, because both checks call into it, and each check throws a
 * RuntimeException at the first value that differs.
 */
package com.talrorix.ironcore_alloy_java;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * Loads the native library and verifies that its contract version and API
 * checksums match the ones these bindings were generated for.
 */
final class NamespaceLibrary {
    /**
     * Works out the library name that loadIndirect hands to JNA. A per-component system property
     * takes precedence over the built-in default. The method is synchronized on the class, but it
     * reads no field of this class, so the lock only serializes concurrent callers around the
     * property lookup.
     */
    static synchronized String findLibraryName(String componentName) {
        // The property key is built from the component name. For example, a componentName of
        // ironcore_alloy gives the key uniffi.component.ironcore_alloy.libraryOverride. A
        // different componentName therefore reads a different key, so each component can be
        // redirected separately.
        var libOverride = System.getProperty("uniffi.component." + componentName + ".libraryOverride");
        // System.getProperty returns null when the key was never set, and that is the only case
        // that falls through to the default. Any value that is set is returned exactly as given,
        // with no trimming or check.
        if (libOverride != null) {
            return libOverride;
        }
        // The fallback is the same for every componentName. The component name only chooses which
        // property is read and never changes the default. JNA turns this bare name into the
        // platform's file name, such as libironcore_alloy.so on Linux or ironcore_alloy.dll on
        // Windows.
        return "ironcore_alloy";
    }

    /**
     * Loads the native library named by findLibraryName and binds it to the given JNA interface
     * type. The result is a proxy whose interface methods call the matching native symbols. The
     * bound on Lib means only JNA Library interfaces can be passed in.
     */
    static <Lib extends Library> Lib loadIndirect(String componentName, Class<Lib> clazz) {
        // Native.load throws UnsatisfiedLinkError if JNA cannot find or open a library under the
        // resolved name. In that case no proxy is returned and neither check below can run. Each
        // call creates a new proxy object for the interface.
        return Native.load(findLibraryName(componentName), clazz);
    }

    /**
     * Compares the version number the native side reports with the number these bindings expect.
     * It makes exactly one native call, so it costs far less than the checksum pass below.
     */
    static void uniffiCheckContractApiVersion(UniffiLib lib) {
        // Contract version these bindings were generated for
        int bindingsContractVersion = 29;
        // Contract version reported by the native library
        int scaffoldingContractVersion = lib.ffi_ironcore_alloy_uniffi_contract_version();
        // Only exact equality passes. A library that reports 28 or 30 is rejected just as one
        // reporting any other number would be, so there is no range of compatible versions.
        if (bindingsContractVersion != scaffoldingContractVersion) {
            // RuntimeException is unchecked, so callers need no throws clause, and the exception
            // travels up to whatever first caused the check to run. Its message gives no version
            // numbers, only a suggestion to rebuild.
            throw new RuntimeException(
                    "UniFFI contract version mismatch: try cleaning and rebuilding your project");
        }
    }

    /**
     * Runs 116 checks in a fixed order: 102 for methods and 14 for constructors. Each check calls
     * a native checksum function and compares the result with a literal. The method stops at the
     * first mismatch by throwing, so a passing run makes all 116 native calls and returns
     * normally. If the native exports change, the matching literal here must change too, or this
     * method throws. If a checksum function is missing from the library, the JNA proxy fails when
     * that function is first called, rather than returning a value to compare.
     */
    static void uniffiCheckApiChecksums(UniffiLib lib) {
        // Each literal is cast to short before the != comparison. Values above 32767 wrap to
        // negative numbers, so this 51124 is compared as -14412.
        if (lib.uniffi_ironcore_alloy_checksum_method_alloyclient_get_edek_type() != (short) 51124) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Literals below 32768, such as 2481, are unchanged by the short cast. Only larger ones,
        // like the 51124 above or 27585 below, do not wrap, since 27585 is also below 32768; 58151
        // further down wraps to -7385.
        if (lib.uniffi_ironcore_alloy_checksum_method_alloyclient_get_payload_type() != (short) 2481) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Every branch throws the same message and gives no detail about which entry failed. The
        // stack frame of the thrown exception is what identifies the mismatched check.
        if (lib.uniffi_ironcore_alloy_checksum_method_alloyclient_create_key_id_header() != (short) 31688) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_alloyclient_decompose_key_id_header() != (short) 27585) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Starts the seven deterministicfieldops checks, which run down to rotate_fields and
        // get_in_rotation_prefix. Inside this group, encrypt and decrypt each come before their
        // batch form, unlike the alphabetical order of the client groups further down.
        if (lib.uniffi_ironcore_alloy_checksum_method_deterministicfieldops_encrypt() != (short) 23704) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // The checks do not depend on each other. Reordering them changes only which mismatch is
        // reported first when several values differ; it does not change whether the method passes.
        if (lib.uniffi_ironcore_alloy_checksum_method_deterministicfieldops_encrypt_batch() != (short) 23731) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_deterministicfieldops_decrypt() != (short) 58151) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_deterministicfieldops_decrypt_batch() != (short) 56609) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_deterministicfieldops_generate_query_field_values() != (short) 35726) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_deterministicfieldops_rotate_fields() != (short) 37162) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_deterministicfieldops_get_in_rotation_prefix() != (short) 14321) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // The httpclient group has a single check, post_json. As with every other entry, a wrong
        // value stops the pass here, and none of the later checks run.
        if (lib.uniffi_ironcore_alloy_checksum_method_httpclient_post_json() != (short) 18454) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Four saasshield checks follow: deterministic, standard, standard_attached and vector.
        // The standalone group further down checks a matching set of four names.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshield_deterministic() != (short) 31260) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshield_standard() != (short) 34754) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshield_standard_attached() != (short) 30924) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // A small literal like 4357 needs no wrapping under the short cast, so it is compared
        // exactly as written.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshield_vector() != (short) 4357) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Eight saasshielddeterministicclient checks follow, in alphabetical order of method name,
        // from decrypt through rotate_fields. This group includes log_security_event.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_decrypt() != (short) 54434) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_decrypt_batch() != (short) 11155) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_encrypt() != (short) 31005) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_encrypt_batch() != (short) 61277) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_generate_query_field_values() != (short) 23753) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_get_in_rotation_prefix() != (short) 56768) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // The log_security_event entry here is separate from the saasshieldsecurityeventops check
        // just below, and each has its own expected value.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_log_security_event() != (short) 4965) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshielddeterministicclient_rotate_fields() != (short) 24386) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // The saasshieldsecurityeventops group has one check, log_security_event, which sits
        // between the two client groups.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldsecurityeventops_log_security_event() != (short) 2468) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Seven saasshieldstandardattachedclient checks follow, ending in rekey_documents. Compare
        // this with the rekey_edeks entry that ends the saasshieldstandardclient group.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_decrypt() != (short) 21816) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_decrypt_batch() != (short) 57915) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_encrypt() != (short) 56371) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Here 62755 wraps under the short cast to -2781.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_encrypt_batch() != (short) 62755) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_get_searchable_edek_prefix() != (short) 59898) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_log_security_event() != (short) 54395) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardattachedclient_rekey_documents() != (short) 13045) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Nine saasshieldstandardclient checks follow. This group includes the
        // encrypt_with_existing_edek pair, which the attached-client group above does not check.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_decrypt() != (short) 50440) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_decrypt_batch() != (short) 61792) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt() != (short) 27038) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt_batch() != (short) 23000) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt_with_existing_edek() != (short) 45695) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // The batch form of encrypt_with_existing_edek has its own checksum. If one form of the
        // pair changes, only that literal needs updating.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_encrypt_with_existing_edek_batch() != (short) 14562) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_get_searchable_edek_prefix() != (short) 5706) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_log_security_event() != (short) 17759) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldstandardclient_rekey_edeks() != (short) 6027) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Eight saasshieldvectorclient checks follow. They include generate_query_vectors and
        // rotate_vectors instead of the field-based names used in the deterministic groups.
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_decrypt() != (short) 28090) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_decrypt_batch() != (short) 25989) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_encrypt() != (short) 29775) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_encrypt_batch() != (short) 54157) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_generate_query_vectors() != (short) 31047) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_get_in_rotation_prefix() != (short) 42837) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_log_security_event() != (short) 30611) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_saasshieldvectorclient_rotate_vectors() != (short) 34909) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Starts the standalone groups. There are four standalone checks, matching the four
        // saasshield ones above by name but with different expected values.
        if (lib.uniffi_ironcore_alloy_checksum_method_standalone_deterministic() != (short) 49012) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalone_standard() != (short) 22382) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalone_standard_attached() != (short) 63835) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalone_vector() != (short) 23926) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Seven standalonedeterministicclient checks follow. Unlike the
        // saasshielddeterministicclient group, this one has no log_security_event check.
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_decrypt() != (short) 36698) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_decrypt_batch() != (short) 45944) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_encrypt() != (short) 5735) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_encrypt_batch() != (short) 4903) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_generate_query_field_values() != (short) 26283) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_get_in_rotation_prefix() != (short) 40425) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonedeterministicclient_rotate_fields() != (short) 10582) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Six standalonestandardattachedclient checks follow, again without log_security_event.
        // They end with rekey_documents.
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_decrypt() != (short) 4421) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_decrypt_batch() != (short) 59678) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_encrypt() != (short) 59863) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_encrypt_batch() != (short) 37842) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_get_searchable_edek_prefix() != (short) 10418) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardattachedclient_rekey_documents() != (short) 54647) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Eight standalonestandardclient checks follow. This group also checks the
        // encrypt_with_existing_edek pair and ends with rekey_edeks.
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardclient_decrypt() != (short) 55756) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardclient_decrypt_batch() != (short) 33787) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt() != (short) 24146) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt_batch() != (short) 21644) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt_with_existing_edek() != (short) 49737) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardclient_encrypt_with_existing_edek_batch() != (short) 24863) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardclient_get_searchable_edek_prefix() != (short) 62053) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonestandardclient_rekey_edeks() != (short) 34016) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Seven standalonevectorclient checks follow, with the same method names as the saasshield
        // vector group except for log_security_event.
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonevectorclient_decrypt() != (short) 16592) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonevectorclient_decrypt_batch() != (short) 25329) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonevectorclient_encrypt() != (short) 4896) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonevectorclient_encrypt_batch() != (short) 55344) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonevectorclient_generate_query_vectors() != (short) 24826) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonevectorclient_get_in_rotation_prefix() != (short) 7568) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standalonevectorclient_rotate_vectors() != (short) 20548) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Six standardattacheddocumentops checks follow. Like the deterministicfieldops group,
        // this group puts encrypt and decrypt before their batch forms and does not use
        // alphabetical order.
        if (lib.uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_encrypt() != (short) 7453) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_encrypt_batch() != (short) 20399) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_decrypt() != (short) 2719) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_decrypt_batch() != (short) 16421) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_rekey_documents() != (short) 61605) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standardattacheddocumentops_get_searchable_edek_prefix() != (short) 34329) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Eight standarddocumentops checks follow. rekey_edeks and get_searchable_edek_prefix come
        // before the encrypt_with_existing_edek pair.
        if (lib.uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt() != (short) 51355) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt_batch() != (short) 5662) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standarddocumentops_decrypt() != (short) 55898) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standarddocumentops_decrypt_batch() != (short) 41653) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standarddocumentops_rekey_edeks() != (short) 46927) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standarddocumentops_get_searchable_edek_prefix() != (short) 12112) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt_with_existing_edek() != (short) 9454) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_standarddocumentops_encrypt_with_existing_edek_batch() != (short) 29207) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Seven vectorops checks follow. They are the last method checks before the constructor
        // group.
        if (lib.uniffi_ironcore_alloy_checksum_method_vectorops_encrypt() != (short) 2637) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_vectorops_encrypt_batch() != (short) 38052) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_vectorops_decrypt() != (short) 28998) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_vectorops_decrypt_batch() != (short) 29786) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_vectorops_generate_query_vectors() != (short) 53114) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_method_vectorops_get_in_rotation_prefix() != (short) 2841) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // 63218 wraps under the short cast to -2318. This is the 102nd method check, and it closes
        // the method part of the pass.
        if (lib.uniffi_ironcore_alloy_checksum_method_vectorops_rotate_vectors() != (short) 63218) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // The constructor checks start here: 14 entries, which bring the total to 116. They use
        // the uniffi_ironcore_alloy_checksum_constructor_ prefix in place of the method prefix,
        // but the compare-and-throw pattern is the same.
        if (lib.uniffi_ironcore_alloy_checksum_constructor_alloymetadata_new() != (short) 6129) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_constructor_alloymetadata_new_simple() != (short) 62870) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_constructor_rotatablesecret_new() != (short) 42942) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // 45344 wraps to -20192 under the short cast. A literal copied from elsewhere without the
        // cast could therefore be compared differently.
        if (lib.uniffi_ironcore_alloy_checksum_constructor_saasshield_new() != (short) 45344) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_constructor_saasshieldconfiguration_new() != (short) 33982) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // Alternate constructors such as new_with_scaling_factor are checked separately from the
        // plain new of the same type, so each one needs its own literal.
        if (lib.uniffi_ironcore_alloy_checksum_constructor_saasshieldconfiguration_new_with_scaling_factor() != (short) 49912) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_constructor_secret_new() != (short) 64375) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_constructor_standalone_new() != (short) 58630) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_constructor_standaloneconfiguration_new() != (short) 42330) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // The seeded constructor is checked here on every run, along with the other constructors.
        // It has no separate switch.
        if (lib.uniffi_ironcore_alloy_checksum_constructor_standaloneconfiguration_new_seeded_for_testing() != (short) 60349) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_constructor_standalonesecret_new() != (short) 43792) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_constructor_standardsecrets_new() != (short) 45358) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        if (lib.uniffi_ironcore_alloy_checksum_constructor_vectorsecret_new() != (short) 56868) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }
        // This is the last of the 116 checks. If it passes, the method falls through and returns
        // with no result, and returning normally is the only sign that every value matched.
        if (lib.uniffi_ironcore_alloy_checksum_constructor_vectorsecret_new_with_scaling_factor() != (short) 847) {
            throw new RuntimeException(
                    "UniFFI API checksum mismatch: try cleaning and rebuilding your project");
        }

    }
}
