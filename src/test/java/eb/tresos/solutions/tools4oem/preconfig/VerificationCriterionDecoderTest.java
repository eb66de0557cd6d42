/*
 * Tests how the decoder splits a tooltip at #;# into seven fields, reads its options, and rejects
 * malformed input.
 */
package eb.tresos.solutions.tools4oem.preconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class VerificationCriterionDecoderTest {
	/**
	 * With a category in front this gives seven fields, the last of which (the options) is empty,
	 * so an option string can be appended directly.
	 */
	private static final String FIELDS = "#;#Name#;#check#;#'1'#;#set#;#'2'#;#";

	private final VerificationCriterionDecoder decoder = new VerificationCriterionDecoder();

	@Test
	void rejectsAWrongLayout() {
		// "required#;#Name" splits into only two fields. The category is case-sensitive, so
		// "Required" is rejected even with all seven fields present.
		DecoderException fields = assertThrows(DecoderException.class, () -> decoder.decode("required#;#Name"));
		assertTrue(fields.getMessage().contains("is 2, whereas 7 was expected"));
		DecoderException category = assertThrows(DecoderException.class, () -> decoder.decode("Required" + FIELDS));
		assertTrue(category.getMessage().contains("Invalid string 'Required' for type field"));
	}

	@Test
	void rejectsBadOptions() throws Exception {
		// Options are parsed strictly. The known key ImporterHasPriority maps to its value. An
		// unknown key and the value "TRUE" in capitals both throw IllegalArgumentException. A key
		// without "=value" fails with NoSuchElementException rather than DecoderException.
		assertEquals("true", decoder.decode("recommended" + FIELDS + "ImporterHasPriority=true").getOptions()
				.get(VerificationCriterion.Option.TYPE_IMPORTER_HAS_PRIORITY_OVER_REQUIREMENT));
		assertThrows(IllegalArgumentException.class, () -> decoder.decode("required" + FIELDS + "Unknown=true"));
		assertThrows(IllegalArgumentException.class,
				() -> decoder.decode("required" + FIELDS + "ImporterHasPriority=TRUE"));
		assertThrows(NoSuchElementException.class, () -> decoder.decode("required" + FIELDS + "ImporterHasPriority"));
	}
}
