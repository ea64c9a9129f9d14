package com.zenmeto.onboarding.mrz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zenmeto.onboarding.mrz.model.DocumentResult;
import com.zenmeto.onboarding.mrz.model.DocumentResult.DocumentType;
import com.zenmeto.onboarding.mrz.utils.DniPassportParser;

import org.junit.Test;

/** The MRZ parser's TD1 (ID card) and TD3 (passport) rules and its ICAO 7-3-1 check digits. */
public class DniPassportParserTest {
    static final String TD1_1 = "IDESPCAA000001512345678Z<<<<<<";
    static final String TD1_2 = "8503127F3001019ESP<<<<<<<<<<<9";
    static final String TD1_3 = "GARCIA<LOPEZ<<ANA<MARIA<<<<<<<";
    static final String TD3_1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<";
    static final String TD3_2 = "L898902C<3UTO7408122F1204159ZE184226B<<<<<16";

    private static DocumentResult parse(String... lines) {
        return DniPassportParser.INSTANCE.parser(String.join("\n", lines));
    }

    @Test
    public void readsIdCardAndPassportBelowNoise() {
        DocumentResult id = parse("SPAIN ID", TD1_1, TD1_2, TD1_3);
        assertEquals(DocumentType.ID_CARD, id.getDocumentType());
        assertArrayEquals(new String[]{TD1_1, TD1_2, TD1_3}, id.getMrzLines());
        // Fillers inside the checked fields (document number, optional data) count as 0.
        DocumentResult passport = parse("PASSPORT", TD3_1, TD3_2.substring(0, 20) + " " + TD3_2.substring(20));
        assertEquals(DocumentType.PASSPORT, passport.getDocumentType());
        assertArrayEquals(new String[]{TD3_1, TD3_2}, passport.getMrzLines());
        // A one-character noise line above the MRZ, and an empty personal number whose check digit is a filler.
        assertEquals(DocumentType.PASSPORT, parse("<", TD3_1, TD3_2).getDocumentType());
        assertEquals(DocumentType.PASSPORT, parse(TD3_1, "L898902C<3UTO7408122F1204159<<<<<<<<<<<<<<<4").getDocumentType());
    }

    @Test
    public void rejectsWrongCheckDigitsAndShortLines() {
        assertEquals(DocumentType.OTHER, parse(TD1_1, TD1_2.replace("850312", "850313"), TD1_3).getDocumentType());
        // The composite digits cover the TD1 optional data of both lines and the TD3 optional data.
        assertEquals(DocumentType.OTHER, parse(TD1_1, TD1_2.replace("ESP<<<", "ESPX<<"), TD1_3).getDocumentType());
        assertEquals(DocumentType.OTHER, parse(TD1_1.replace("Z<<<<<<", "Z<<<<<1"), TD1_2, TD1_3).getDocumentType());
        assertEquals(DocumentType.OTHER, parse(TD3_1, TD3_2.replace("B<<<<<16", "B<<<1<16")).getDocumentType());
        assertEquals(DocumentType.OTHER, parse(TD3_1, TD3_2.substring(1)).getDocumentType());
        assertEquals(DocumentType.OTHER, parse("just one line").getDocumentType());
    }

    @Test
    public void checkDigitWeighsSevenThreeOne() {
        assertEquals(true, DniPassportParser.INSTANCE.checkControlDigit("1A2", "9"));
        assertEquals(true, DniPassportParser.INSTANCE.checkControlDigit("L898902C<", "3"));
        assertEquals(false, DniPassportParser.INSTANCE.checkControlDigit("L898902C<", "4"));
    }
}
