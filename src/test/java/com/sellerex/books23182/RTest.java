/*
 * Uses reflection to check that every field in each nested class of R holds an id with top byte
 * 0x7f, that the ids in one nested class share one type byte, that no id repeats across classes,
 * and that no two nested classes share a type byte.
 */
package com.sellerex.books23182;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void idsAreAppIdsGroupedByTypeAndUnique() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                // The unsigned shift keeps only the top byte, so 0x7f020001 gives 0x7f.
                assertEquals(name + " is not in the app package", 0x7f, id >>> 24);
                if (typeByte == null) {
                    // The first field's bits 16 to 23 become the class's reference; 0x7f020001
                    // gives 2.
                    typeByte = (id >> 16) & 0xff;
                }
                assertEquals(name + " has another type byte", (int) typeByte, (id >> 16) & 0xff);
                assertTrue(name + " stands twice", ids.add(id));
            }
            // put returns the earlier owner of that type byte, so a non-null result means two
            // classes clash.
            String other = typeOwners.put(typeByte, type.getSimpleName());
            assertTrue(type.getSimpleName() + " shares its type byte with " + other, other == null);
        }
        // Since any clash fails above, eight entries means R has exactly eight nested classes.
        assertEquals(8, typeOwners.size());
    }
}
