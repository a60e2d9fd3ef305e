/*
 * Checks that Mimic, wrapped around a bean, maps put and get of a property name onto the bean's
 * setter and getter: a boxed Integer reaches a setter taking int, and a List setter takes a list
 * or null.
 */
package com.ibm.autonomic.policy.designpatterns.wrappers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MimicTest {

    public static class Bean {
        private int count;
        private List items = new ArrayList();

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List getItems() {
            return items;
        }

        public void setItems(List items) {
            this.items = items;
        }
    }

    /** A setter taking int takes an Integer, one taking an interface takes an implementing object or null. */
    @Test
    void putCallsTheSetterThatTakesTheValue() throws Exception {
        Bean bean = new Bean();
        Mimic mimic = new Mimic(bean);
        mimic.put("Count", 5);
        assertEquals(5, bean.getCount());
        mimic.put("Items", new ArrayList(List.of("x")));
        assertEquals(List.of("x"), mimic.get("Items"));
        // Items starts as an empty list, so reading null back shows that the setter was called
        // with null and not skipped.
        mimic.put("Items", null);
        assertNull(bean.getItems());
    }
}
