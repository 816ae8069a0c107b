/*
 * Lists three input kinds; the persistence test stores TEXTO.
 */
package br.com.obtatec.megazord.mastodon;

/**
 * Kind of input of a MacroAdicional, stored by name.
 */
public enum TipoInput {
    TEXTO, NUMERO, DATA
}
