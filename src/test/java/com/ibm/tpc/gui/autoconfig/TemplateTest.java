/*
 * Checks Template's choice tables against the alert lists built by its constructor, for three
 * device types at each level from ADV through BSC, then for a tape type and a type with no
 * choices.
 */
package com.ibm.tpc.gui.autoconfig;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TemplateTest {
    @Test
    void choicesCountTheAlertsOfEachLevel() {
        short[] devTypes = {78, 114, 1};
        int[] firstType = {Template.ADV_SS, Template.ADV_FAB, Template.ADV_COMP};
        for (int d = 0; d < devTypes.length; d++) {
            String[][] choices = Template.getTemplateChoices(devTypes[d]);
            assertEquals(3, choices.length);
            for (int level = Template.ADV; level <= Template.BSC; level++) {
                Template t = new Template(firstType[d] + level);
                // A type constant plus a level gives that level's template, for example ADV_SS +
                // BSC; its alert count, as a string, must equal the COUNT cell of the matching
                // row.
                assertEquals(String.valueOf(t.getAlerts().size()), choices[level][Template.COUNT]);
            }
        }
        assertEquals("42", Template.getTemplateChoices((short) 78)[Template.ADV][Template.COUNT]);
        assertEquals("AUTOCONFIG_FABRICTEMPLATE_STD_TITLE", Template.getTemplateChoices((short) 114)[Template.STD][Template.NAME]);
    }

    @Test
    void tapeHasNoAlertMapAndUnknownTypeHasNoChoices() {
        assertEquals("1", Template.getTemplateChoices((short) 134)[Template.BSC][Template.COUNT]);
        assertNull(new Template(Template.STD_TAPE).getAlerts());
        assertEquals(0, new Template(Template.ADV_TAPE).alType);
        assertEquals(30, new Template(Template.BASIC_FAB).alType);
        assertNull(Template.getTemplateChoices((short) 2));
    }
}
