/*
 * Tests that StudioApiWrapper refuses writes and lookups it cannot carry out by throwing
 * StudioApiCallFailedException, and that the values stay as they were. Each test starts from a
 * freshly loaded module with no requirement flags. The module holds an enumeration Baudrate ranged
 * 125;250, a string Name and a list Pdus.
 */
package eb.tresos.solutions.tools4oem.preconfig.util;

import static eb.tresos.solutions.tools4oem.preconfig.Configurations.load;
import static eb.tresos.solutions.tools4oem.preconfig.Configurations.node;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StudioApiWrapperTest {
    @TempDir
    Path dir;

    private final StudioApiWrapper wrapper = new StudioApiWrapper("Can", "test");

    @BeforeEach
    void loadConfiguration() throws Exception {
        load(dir, false, "<Baudrate TYPE=\"ENUMERATION\" RANGE=\"125;250\">125</Baudrate>"
                + "<Name TYPE=\"STRING\">a</Name><Pdus TYPE=\"LIST\"/>");
    }

    /**
     * Passing the actual message as the assertion's message shows it whenever the expected text is
     * missing.
     */
    private void assertSetFails(String path, String value, String message) {
        StudioApiCallFailedException e = assertThrows(StudioApiCallFailedException.class,
                () -> wrapper.setValueXpath(node(path), value));
        assertTrue(e.getMessage().contains(message), e.getMessage());
    }

    @Test
    void refusesValuesItCannotSet() {
        // Values are given as XPath literals. '500' lies outside the RANGE, abc lacks the quotes a
        // string needs, and a list has kind 5, which the wrapper does not set. After all three
        // failures, both values are unchanged.
        assertSetFails("General/Baudrate", "'500'", "as it is not in list [125, 250] of allowed values");
        assertSetFails("General/Name", "abc", "Strings need to be surrounded by ' characters");
        assertSetFails("General/Pdus", "'x'", "is of unsupported type '5'");
        assertEquals("125", node("General/Baudrate").var.getValue());
        assertEquals("a", node("General/Name").var.getValue());
    }

    @Test
    void refusesToEnableARequiredNodeAndToFindAMissingOne() {
        // Name has no OPTIONAL attribute, so enabling it is refused. A path that selects no node
        // makes both the node lookup and the boolean lookup throw rather than return null or
        // false.
        StudioApiCallFailedException enable = assertThrows(StudioApiCallFailedException.class,
                () -> wrapper.setEnabled(node("General/Name")));
        assertTrue(enable.getMessage().contains("is not optional"));
        StudioApiCallFailedException find = assertThrows(StudioApiCallFailedException.class,
                () -> StudioApiWrapper.getDctxtFromXpath("as:modconf('Can')/General/Missing"));
        assertTrue(find.getMessage().contains("Could not obtain node for XPath"));
        assertThrows(StudioApiCallFailedException.class,
                () -> StudioApiWrapper.getBooleanFromXpath("as:modconf('Can')/General/Missing"));
    }
}
