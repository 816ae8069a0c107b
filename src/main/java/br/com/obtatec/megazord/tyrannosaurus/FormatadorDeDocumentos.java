/*
 * Fills #NAME# tags in a text from an object, using a list of Macro definitions applied in turn by
 * formatarTexto. For each macro whose tag occurs, verificarMacros either formats a single value
 * through substitueMacros, or formats every item of a collection and joins the fragments.
 * substitueMacros fills {field} marks by reflection, map lookup or the value itself, then hands
 * any name[arg] calls to executarFuncao. Replacements use regular expressions, with tags escaped
 * by substituirMarcacao and inserted values quoted so that '$' and '\' stay literal.
 */
package br.com.obtatec.megazord.tyrannosaurus;

import br.com.obtatec.megazord.mastodon.Macro;
import br.com.obtatec.megazord.pterodactyl.Mascaras;
import br.com.obtatec.megazord.sabertoothtiger.ReflectionUtils;
import br.com.obtatec.util.DateUtils;
import br.com.obtatec.util.Utils;
import br.com.obtatec.util.bean.BeanUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatadorDeDocumentos {

    private static String verificarMacros(Macro macro, String texto, Object valor) throws
            IllegalArgumentException, IllegalAccessException {
        if (!Utils.isEmpty(macro.getNome())) {
            String macroTag = "#".concat(macro.getNome().toUpperCase()).concat("#");
            if (texto.contains(macroTag)) {
                if (macro.isList()) {
                    Object collection = null;
                    // A Map value is read by key even when pathCollection is empty, so only a
                    // non-Map value can serve directly as the collection.
                    if (Map.class.isAssignableFrom(valor.getClass())) {
                        collection = ((Map) valor).get(macro.getPathCollection());
                    } else if (!Utils.isEmpty(macro.getPathCollection())) {
                        collection = ReflectionUtils.getFieldValue(valor, macro.getPathCollection());
                    } else {
                        collection = valor;
                    }
                    String aux = "";
                    // If the collection is missing or is not a Collection, aux stays empty and the
                    // tag is simply erased.
                    if (collection != null && Collection.class.isAssignableFrom(collection.getClass())) {
                        if (!Utils.isEmpty(macro.getCondicional())) {
                            List<Object> filtrada = new ArrayList<>();
                            for (Object item : (Collection) collection) {
                                String[] valores = macro.getCondicional().split("=");
                                Object valorCampo = ReflectionUtils.getFieldValue(item, valores[0]);
                                if (valores[1].trim().equals(valorCampo)) {
                                    filtrada.add(item);
                                }
                            }
                            collection = filtrada;
                        }
                        for (Object item : (Collection) collection) {
                            // Cloning switches off list mode without changing the shared macro,
                            // which later items and calls still use. Passing the bare tag as the
                            // text makes the call return only this item's fragment.
                            Macro macroAux = (Macro) BeanUtils.clone(macro);
                            macroAux.setList(false);
                            String replace = verificarMacros(macroAux, macroTag, item);
                            if (!Utils.isEmpty(macro.getSubMacros())) {
                                for (Macro subMacro : macro.getSubMacros()) {
                                    if (!Utils.isEmpty(subMacro.getNome())) {
                                        replace = verificarMacros(subMacro, replace, item);
                                    }
                                }
                            }
                            aux += replace;
                        }
                    }
                    texto = texto.replaceAll(substituirMarcacao(macroTag), Matcher.quoteReplacement(aux));
                    return texto;
                } else {
                    return substitueMacros(macro, substituirMarcacao(macroTag), valor, texto);
                }
            }
        }
        return texto;
    }

    /**
     * Only braces are escaped, so "#A{B}#" becomes "#A\{B\}#". Other regex metacharacters in a
     * tag, such as '.' or '(', keep their special meaning.
     */
    public static String substituirMarcacao(String macroTag) {
        return macroTag.replaceAll("\\{", "\\\\{").replaceAll("\\}", "\\\\}");
    }

    private static String substitueMacros(Macro macro, String macroTag, Object valor, String texto) throws
            IllegalArgumentException, IllegalAccessException {
        if (valor != null && texto != null) {
            if ((macro.getFormatador().contains("{") && macro.getFormatador().contains("}")) || (macro.getFormatador().contains("[") && macro.getFormatador().contains("]"))) {
                List<String> campos = buscarCampos(macro);
                String textoFormatado = macro.getFormatador();
                if (macro.getPreProcessamento() != null) {
                    textoFormatado = macro.getPreProcessamento().format(textoFormatado);
                }
                for (String campo : campos) {
                    String campoFormatado = campo.replaceAll("\\{|\\}", "");
                    Object value = null;
                    // valor is replaced by its entry under the macro name, exactly as stored, and
                    // keeps that entry for the remaining fields.
                    if (valor != null && Map.class.isAssignableFrom(valor.getClass())) {
                        valor = ((Map) valor).get(macro.getNome());
                    }
                    List tiposSimples = Arrays.asList(String.class, Long.class, Integer.class, Float.class, Double.class, BigInteger.class, BigDecimal.class, Boolean.class, Character.class, long.class, int.class, float.class, double.class, boolean.class, char.class, Date.class, Object.class);
                    // For "this", or a value of a listed class, the whole value is inserted
                    // whatever the mark says, so {x} on a String value inserts the String itself.
                    // Any other value is read by reflection.
                    if (campoFormatado.equals("this") || (valor != null && tiposSimples.contains(valor.getClass()))) {
                        value = valor;
                        if ((value instanceof Double) || (value != null && value.getClass().equals(double.class))) {
                            // 3.5 gives "3.50".
                            value = String.format("%.2f", value);
                        }
                    } else {
                        value = ReflectionUtils.getFieldValue(valor, campoFormatado);
                    }
                    String valorCampo = " ";
                    // Dates print as dd/MM/yyyy, the form that executarFuncao rewrites and parses
                    // for date_ calls. A null field, and even the text "null" in any case, becomes
                    // a single space.
                    if (value instanceof Date) {
                        valorCampo = DateUtils.format((Date) value, "dd/MM/yyyy");
                    } else {
                        valorCampo = String.valueOf(value);
                        if (valorCampo.equalsIgnoreCase("null")) {
                            valorCampo = " ";
                        }
                    }
                    // replaceAll fills every copy of the mark at once, so a repeated mark's later
                    // entry from buscarCampos finds nothing left to replace.
                    textoFormatado = textoFormatado.replaceAll(substituirMarcacao(campo), Matcher.quoteReplacement(valorCampo));
                }
                if (textoFormatado.contains("[") && textoFormatado.contains("]")) {
                    textoFormatado = executarFuncao(textoFormatado);
                }
                if (macro.getPosProcessamento() != null) {
                    textoFormatado = macro.getPosProcessamento().format(textoFormatado);
                }
                texto = texto.replaceAll(substituirMarcacao(macroTag), Matcher.quoteReplacement(textoFormatado));
            } else {
                // A map key's value is inserted as it is, like "this".
                boolean chaveDeMapa = Map.class.isAssignableFrom(valor.getClass());
                if (chaveDeMapa) {
                    valor = ((Map) valor).get(macro.getFormatador());
                }
                if (valor != null) {
                    if (chaveDeMapa || macro.getFormatador().equalsIgnoreCase("this")) {
                        texto = texto.replaceAll(substituirMarcacao(macroTag), Matcher.quoteReplacement(String.valueOf(valor)));
                    } else {
                        texto = texto.replaceAll(substituirMarcacao(macroTag), Matcher.quoteReplacement(String.valueOf(ReflectionUtils.getFieldValue(valor, macro.getFormatador()))));
                    }
                } else {
                    // When the map has no entry under the formatter, the formatter text itself is
                    // inserted in place of the tag.
                    texto = texto.replaceAll(substituirMarcacao(macroTag), Matcher.quoteReplacement(macro.getFormatador()));
                }
            }
        }
        return texto;
    }

    /**
     * Evaluates name[arg] calls. Dates dd/MM/yyyy are first rewritten as "dd MM yyyy" so the
     * slashes fit the argument pattern. Every call is replaced by "[?]", then the placeholders are
     * filled in match order with replaceFirst. "upper[ana]" gives "ANA". "mask_cpf[...]" passes
     * "cpf" to Mascaras. An unknown name inserts "function not found". The method recurses while
     * calls remain.
     */
    private static String executarFuncao(String expressao) {
        // This rewrite hits every dd/MM/yyyy in the text, so a date written outside any call also
        // comes out with spaces.
        expressao = expressao.replaceAll("(\\d\\d)/(\\d\\d)/(\\d\\d\\d\\d)", "$1 $2 $3");
        // Arguments may hold letters, characters from À to ú, digits, whitespace, '.', ',', '+'
        // and '|'. A call whose argument contains anything else, such as '-', is not matched and
        // stays as written.
        Pattern pattern = Pattern.compile("(\\w+\\[[\\d|[A-Za-z\u00c0-\u00fa0-9]\\s+.|,.[A-Za-z\u00c0-\u00fa0-9]\\s+.]+\\]|\\w+\\[\\])");
        // The matcher still reads the text from before the "[?]" rewrite, so the calls it finds
        // line up in order with the placeholders.
        Matcher matches = pattern.matcher(expressao);
        expressao = expressao.replaceAll("\\w+\\[[\\d|[A-Za-z\u00c0-\u00fa0-9]\\s+.|,.[A-Za-z\u00c0-\u00fa0-9]\\s+.]+\\]|\\w+\\[\\]", "[?]");
        while (matches.find()) {
            final String group = matches.group();
            final String[] partes = group.replaceAll("\\]", "").split("\\[");
            final String compare = partes[0].toLowerCase();
            final String paramValue = partes.length == 1 ? "" : partes[1];
            if (compare.equals("lower")) {
                expressao = expressao.replaceFirst("\\[\\?\\]", paramValue.toLowerCase());
            } else if (compare.equals("upper")) {
                expressao = expressao.replaceFirst("\\[\\?\\]", paramValue.toUpperCase());
            } else if (compare.contains("mask")) {
                String[] mask = compare.split("_");
                expressao = expressao.replaceFirst("\\[\\?\\]", Mascaras.adicionarMascaraPorNome(mask[1], paramValue));
            } else if (compare.contains("date")) {
                String[] mask = compare.split("_");
                String dataPorExtenso = "";
                try {
                    Date date = DateUtils.toDate(paramValue, "dd MM yyyy");
                    dataPorExtenso = Mascaras.mascaraData(mask[1], date);
                } catch (ParseException ex) {
                    Logger.getLogger(FormatadorDeDocumentos.class.getName()).log(Level.SEVERE, null, ex);
                }
                // When parsing fails, the error is logged and the call is replaced by an empty
                // string.
                expressao = expressao.replaceFirst("\\[\\?\\]", dataPorExtenso);
            } else if (compare.equals("blank_when_null")) {
                if (paramValue.equalsIgnoreCase("null")) {
                    // The whole expression is emptied, not just this call, so the macro's tag ends
                    // up replaced by nothing.
                    expressao = "";
                } else {
                    expressao = expressao.replaceFirst("\\[\\?\\]", paramValue);
                }
            } else {
                expressao = expressao.replaceFirst("\\[\\?\\]", "function not found");
            }
        }
        // Nested calls resolve from the innermost outward, one level per pass. For example,
        // "upper[lower[Ab]]" becomes "upper[ab]", then "AB".
        if (pattern.matcher(expressao).find()) {
            return executarFuncao(expressao);
        }
        return expressao;
    }

    /**
     * Marks are returned in order of appearance, duplicates included. A mark needs at least two
     * characters between its braces, so "{ab}" and "{endereco.cidade}" are found but "{x}" is not.
     */
    private static List<String> buscarCampos(final Macro macro) {
        Pattern pattern = Pattern.compile("(\\{.\\w+\\}|\\{\\w+[\\.\\w+]+\\})");
        final Matcher matches = pattern.matcher(macro.getFormatador());
        final List<String> campos = new ArrayList<>();
        while (matches.find()) {
            campos.add(matches.group());
        }
        return campos;
    }

    /**
     * Macros run in list order on the running text, so a value containing another macro's tag is
     * expanded if that macro comes later. A reflection error is logged and leaves that macro's
     * text unchanged. Other exceptions end the whole call.
     */
    public static String formatarTexto(String texto, List<Macro> macros, Object objeto) {
        for (Macro macro : macros) {
            try {
                texto = verificarMacros(macro, texto, objeto);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(FormatadorDeDocumentos.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(FormatadorDeDocumentos.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return texto;
    }
}
