package com.quabelor.coreTwoUtil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules that sign-in, registration and the password screens check before they send anything. */
public class GRegUtilsTest {

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOne() {
        assertTrue(GRegUtils.isPhoneNumber("13800000000"));
        assertFalse(GRegUtils.isPhoneNumber("1380000000"));
        assertFalse(GRegUtils.isPhoneNumber("23800000000"));
        assertFalse(GRegUtils.isPhoneNumber("138000000001"));
    }

    @Test
    public void passwordIsSixOrMoreLettersOrDigits() {
        assertTrue(GRegUtils.isAlphanumeric("abc123"));
        assertFalse(GRegUtils.isAlphanumeric("abc12"));
        assertFalse(GRegUtils.isAlphanumeric("abc 123"));
    }

    @Test
    public void verificationCodeIsFourDigits() {
        assertTrue(GRegUtils.isFourDigitCode("1234"));
        assertFalse(GRegUtils.isFourDigitCode("123"));
        assertFalse(GRegUtils.isFourDigitCode("12a4"));
    }
}
