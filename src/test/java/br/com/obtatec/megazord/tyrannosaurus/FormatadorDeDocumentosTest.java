/*
 * Specifies FormatadorDeDocumentos.formatarTexto by example. Each #NAME# in the text is replaced
 * through the macro whose name matches it, ignoring case. The value is read from a fixed Cliente
 * graph with private fields, or from a Map, a list or a plain value. The tests go from single
 * values through {field} templates and function[...] calls to filtered lists with sub-macros and
 * caller hooks. They end with the cases that leave a placeholder as written.
 */
package br.com.obtatec.megazord.tyrannosaurus;

import br.com.obtatec.megazord.mastodon.Macro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class FormatadorDeDocumentosTest {

    static class Endereco {
        private String cidade = "Recife";
    }

    static class Item {
        private String descricao;
        private String status;
        private Double valor;

        Item(String descricao, String status, Double valor) {
            this.descricao = descricao;
            this.status = status;
            this.valor = valor;
        }
    }

    static class Cliente {
        private String nome = "Ana Maria";
        private String cpf = "12345678901";
        private Endereco endereco = new Endereco();
        /**
         * DECEMBER is month 11 in the zero-based calendar, which gives the 16/12/1990 and dezembro
         * expected below.
         */
        private Date nascimento = new GregorianCalendar(1990, Calendar.DECEMBER, 16).getTime();
        /**
         * Two of the three items are ATIVO, so the status filter keeps only Caneta and Borracha.
         */
        private List<Item> itens = Arrays.asList(new Item("Caneta", "ATIVO", 2.0),
                new Item("Lapis", "INATIVO", 1.0), new Item("Borracha", "ATIVO", 0.5));
    }

    private static Macro macro(String nome, String formatador) {
        Macro macro = new Macro(nome);
        macro.setFormatador(formatador);
        return macro;
    }

    private static String formatar(String texto, Object objeto, Macro... macros) {
        return FormatadorDeDocumentos.formatarTexto(texto, Arrays.asList(macros), objeto);
    }

    @Test
    public void valorUnicoPorCaminhoChaveOuThis() {
        assertEquals("Ana Maria, Recife", formatar("#CLIENTE#, #CIDADE#", new Cliente(),
                macro("cliente", "nome"), macro("cidade", "endereco.cidade")));
        // A Map is read by key. When the key is missing, the formatador text itself is output, so
        // #CPF# becomes cpf.
        assertEquals("Bia", formatar("#NOME#", Map.of("nome", "Bia"), macro("nome", "nome")));
        assertEquals("cpf", formatar("#CPF#", Map.of("nome", "Bia"), macro("cpf", "cpf")));
        // The formatador this stands for the object itself.
        assertEquals("abc", formatar("#X#", "abc", macro("x", "this")));
        // A value holding $ is put into the text literally.
        assertEquals("R$ 5", formatar("#V#", Map.of("v", "R$ 5"), macro("v", "v")));
    }

    @Test
    public void modeloComCamposDatasDoubleENulo() {
        // Inside a template a Date prints as dd/MM/yyyy.
        assertEquals("Ana Maria 16/12/1990", formatar("#C#", new Cliente(), macro("c", "{nome} {nascimento}")));
        // A Double prints with two decimals and a dot, so 3.5 gives 3.50.
        assertEquals("3.50 reais", formatar("#PRECO#", Map.of("preco", 3.5), macro("preco", "{this} reais")));
        assertEquals("Valor: R$ 3,50", formatar("#V#", Map.of("v", "R$ 3,50"), macro("v", "Valor: {this}")));
        Cliente semNome = new Cliente();
        semNome.nome = null;
        // A null field renders as an empty string, so only the surrounding text remains.
        assertEquals("( )", formatar("#C#", semNome, macro("c", "({nome})")));
    }

    @Test
    public void funcoesDoModelo() {
        Cliente cliente = new Cliente();
        // An unknown function name yields the text function not found in place of the call.
        assertEquals("ANA MARIA ana maria 123.456.789-01 function not found",
                formatar("#C#", cliente, macro("c", "upper[{nome}] lower[{nome}] mask_cpf[{cpf}] x[{nome}]")));
        assertEquals("16 de dezembro ANA MARIA",
                formatar("#C#", cliente, macro("c", "date_day[{nascimento}] de date_fullmonth[{nascimento}] upper[{nome}]")));
        assertEquals("16 de dezembro de 1990", formatar("#C#", cliente, macro("c", "date_full[{nascimento}]")));
        // A date function applied to a non-date field prints nothing, and the text after the call
        // is kept.
        assertEquals("fim", formatar("#C#", cliente, macro("c", "date_day[{nome}]fim")));
        assertEquals("Ana Maria", formatar("#C#", cliente, macro("c", "blank_when_null[{nome}]")));
        // blank_when_null on null blanks the whole result, and the Tel: prefix goes too.
        assertEquals("", formatar("#C#", cliente, macro("c", "Tel: blank_when_null[null]")));
        // Brackets outside a function call are kept as plain text.
        assertEquals("[ANA MARIA]", formatar("#C#", cliente, macro("c", "[upper[{nome}]]")));
    }

    @Test
    public void listaFiltradaComSubMacros() {
        Macro itens = macro("itens", "({descricao} #VAL#)");
        itens.setList(true);
        itens.setPathCollection("itens");
        itens.setCondicional("status = ATIVO");
        itens.getSubMacros().add(macro("val", "valor"));
        Cliente cliente = new Cliente();
        // The list comes from pathCollection, read as a field of the Cliente or as a key of the
        // Map. Each item kept by condicional is rendered with the formatador, its #VAL# is filled
        // by the sub-macro from that item, and the pieces are joined.
        assertEquals("(Caneta 2.0)(Borracha 0.5)", formatar("#ITENS#", cliente, itens));
        assertEquals("(Caneta 2.0)(Borracha 0.5)", formatar("#ITENS#", Map.of("itens", cliente.itens), itens));
        // Without pathCollection the object itself is the list. The Clipe item has a null status,
        // so it fails the condition and is dropped.
        itens.setPathCollection(null);
        List<Item> comStatusNulo = new ArrayList<>(cliente.itens);
        comStatusNulo.add(new Item("Clipe", null, 0.1));
        assertEquals("(Caneta 2.0)(Borracha 0.5)", formatar("#ITENS#", comStatusNulo, itens));
        Macro precos = macro("precos", "this");
        precos.setList(true);
        // Items are joined with no separator between them.
        assertEquals("R$ 1R$ 2", formatar("#PRECOS#", Arrays.asList("R$ 1", "R$ 2"), precos));
    }

    @Test
    public void preEPosProcessamentoDoChamador() {
        Macro cliente = macro("cliente", "{nome}");
        // The pre hook runs before the post hook, so the added prefix is upper-cased along with
        // the name.
        cliente.setPreProcessamento(texto -> "Cliente: " + texto);
        cliente.setPosProcessamento(String::toUpperCase);
        assertEquals("CLIENTE: ANA MARIA", formatar("#CLIENTE#", new Cliente(), cliente));
        // Each item of a list is rendered by a copy of the macro, which keeps its formatters.
        Macro itens = macro("itens", "{descricao};");
        itens.setList(true);
        itens.setPathCollection("itens");
        itens.setPosProcessamento(String::toUpperCase);
        assertEquals("CANETA;LAPIS;BORRACHA;", formatar("#ITENS#", new Cliente(), itens));
    }

    @Test
    public void textoSemMacroCampoDesconhecidoEListaSemCollection() {
        // A null macro name, a different name, or an unknown field path each leave the placeholder
        // untouched.
        assertEquals("#CLIENTE#", formatar("#CLIENTE#", new Cliente(), macro(null, "nome")));
        assertEquals("#CLIENTE# x", formatar("#CLIENTE# x", new Cliente(), macro("outro", "nome")));
        assertEquals("#CLIENTE#", formatar("#CLIENTE#", new Cliente(), macro("cliente", "sobrenome")));
        Macro itens = macro("itens", "{descricao}");
        itens.setList(true);
        // A list macro with no pathCollection, given an empty Map, renders nothing between the
        // brackets.
        assertEquals("[]", formatar("[#ITENS#]", Collections.emptyMap(), itens));
    }
}
