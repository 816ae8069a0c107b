/*
 * Checks Mascaras by example. adicionarMascaraPorNome applies a document or phone mask chosen by
 * name, ignoring case. mascaraData renders one part of a date in Portuguese, also ignoring case.
 * An unknown name gives null in both.
 */
package br.com.obtatec.megazord.pterodactyl;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

public class MascarasTest {

    @Test
    public void mascarasPorNome() {
        assertEquals("123.456.789-01", Mascaras.adicionarMascaraPorNome("CPF", "12345678901"));
        assertEquals("12.345.678/0001-90", Mascaras.adicionarMascaraPorNome("cnpj", "12345678000190"));
        assertEquals("50.740-000", Mascaras.adicionarMascaraPorNome("cep", "50740000"));
        // The phone mask follows the digit count: eight digits give 4-4 and nine give 5-4.
        // dddphone puts the first two digits in parentheses ahead of the same split.
        assertEquals("3456-7890", Mascaras.adicionarMascaraPorNome("phone", "34567890"));
        assertEquals("93456-7890", Mascaras.adicionarMascaraPorNome("phone", "934567890"));
        assertEquals("(81) 3456-7890", Mascaras.adicionarMascaraPorNome("dddphone", "8134567890"));
        assertEquals("(81) 93456-7890", Mascaras.adicionarMascaraPorNome("dddphone", "81934567890"));
        assertNull(Mascaras.adicionarMascaraPorNome("rg", "123"));
    }

    @Test
    public void mascarasDeData() {
        // GregorianCalendar months are zero-based, so the MARCH constant is used, and the month
        // prints as 03.
        Date data = new GregorianCalendar(1990, Calendar.MARCH, 5).getTime();
        assertEquals("05", Mascaras.mascaraData("DAY", data));
        assertEquals("03", Mascaras.mascaraData("month", data));
        assertEquals("1990", Mascaras.mascaraData("year", data));
        assertEquals("março", Mascaras.mascaraData("fullmonth", data));
        assertEquals("05 de março de 1990", Mascaras.mascaraData("full", data));
        assertNull(Mascaras.mascaraData("week", data));
    }
}
