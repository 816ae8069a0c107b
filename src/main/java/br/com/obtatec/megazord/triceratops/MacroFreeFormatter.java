package br.com.obtatec.megazord.triceratops;

/**
 * Processamento livre do texto do formatador de uma macro, aplicado antes
 * ou depois da substituição dos campos.
 */
public interface MacroFreeFormatter {

    /**
     * Receives the raw formatador before substitution, or the substituted text after it.
     */
    String format(String text);
    
}
