/*
 * Stand-in for the maker's shared StringUtils, which no registry serves: only the members megazord
 * calls.
 */
package br.com.obtatec.util;

public class StringUtils {

    /**
     * Each '#' of mascara takes the next character of valor; other characters are copied.
     */
    public static String adicionarMascara(String valor, String mascara) {
        StringBuilder resultado = new StringBuilder();
        int j = 0;
        for (int i = 0; i < mascara.length() && j < valor.length(); i++) {
            char c = mascara.charAt(i);
            resultado.append(c == '#' ? valor.charAt(j++) : c);
        }
        return resultado.toString();
    }
}
