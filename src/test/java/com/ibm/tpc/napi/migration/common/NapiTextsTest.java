/*
 * Scans the migration tool's sources for text keys and checks, under the English locale, that each
 * one resolves to real text. It also checks that every status constant has a localized status
 * text. The default locale is changed for the run and restored in finally, even when an assertion
 * fails.
 */
package com.ibm.tpc.napi.migration.common;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.common.Util;

class NapiTextsTest {

    /** Every text key the migration tool's code hands to Util.getString has an English text. */
    @Test
    void everyNapiKeyHasEnglishText() throws Exception {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            // literal keys: Util.getString("KEY") and key = "KEY" before a Util.getString(key)
            Pattern literal = Pattern.compile("(?:getString\\s*\\(|key\\s*=)\\s*\"([A-Z][A-Z0-9_]+)\"\\s*[;),]");
            Set<String> keys = new TreeSet<>();
            try (Stream<Path> files = Files.walk(Path.of("src/main/java/com/ibm/tpc/napi"))) {
                // The method reference turns the stream into an Iterable for the for loop, and the
                // try block closes the walk.
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                    Matcher m = literal.matcher(Files.readString(f));
                    while (m.find())
                        keys.add(m.group(1));
                }
            }
            // More than fifty keys are required, because a pattern that matched nothing would pass
            // every check below.
            assertTrue(keys.size() > 50, "keys found: " + keys.size());
            // A result equal to the key itself counts as a key with no text.
            for (String key : keys)
                assertNotEquals(key, Util.getString(key), key);
            // keys built from the status name
            for (Field f : SSConnectionInfoStatus.class.getFields())
                if (f.getType() == SSConnectionInfoStatus.class) {
                    // Each public field of the status type's own type is one status constant. A
                    // text still starting with NAPI_ means no text was found for the key built
                    // from that status.
                    String text = NAPIConnectionMessage.getLocalizedStatus((SSConnectionInfoStatus) f.get(null));
                    assertTrue(!text.startsWith("NAPI_"), f.getName() + ": " + text);
                }
        } finally {
            Locale.setDefault(saved);
        }
    }
}
