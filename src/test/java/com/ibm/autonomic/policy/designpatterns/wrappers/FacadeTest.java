package com.ibm.autonomic.policy.designpatterns.wrappers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FacadeTest {

    /** Size counts each shown key once: an added key over a managed one, or a hidden key the map lacks, changes nothing. */
    @Test
    void sizeCountsTheKeysShown() throws Exception {
        Facade facade = new Facade(new HashMap(Map.of("a", 1, "b", 2)), new ArrayList(List.of("b")),
                new HashMap(Map.of("a", 3, "c", 4)), null);
        assertEquals(2, facade.keySet().size());
        assertEquals(2, facade.size());
        assertEquals(0, new Facade(new HashMap(), new ArrayList(List.of("x")), null, null).size());
        assertFalse(new Facade(new HashMap(), null, new HashMap(Map.of("c", 4)), null).isEmpty());
    }
}
