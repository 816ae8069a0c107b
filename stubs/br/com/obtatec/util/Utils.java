/*
 * Stand-in for the maker's shared Utils, which no registry serves: only the members megazord calls.
 */
package br.com.obtatec.util;

import java.util.Collection;

public class Utils {

    public static boolean isEmpty(String valor) {
        return valor == null || valor.isEmpty();
    }

    public static boolean isEmpty(Collection<?> valores) {
        return valores == null || valores.isEmpty();
    }
}
