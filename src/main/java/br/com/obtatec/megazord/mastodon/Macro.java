/*
 * Holds the stored definition of one text macro, which FormatadorDeDocumentos reads to replace the
 * #NAME# tag in a text. The definition gives the tag name, and a formatter that is either a
 * template or a single field name. For list macros it also gives where to find the collection, an
 * optional "path=value" filter, and sub macros applied to each item. The pre and post processing
 * hooks and the node live only in memory and are not persisted. Equality and hash code compare the
 * field values, sub macros and node included, but not the two hooks.
 */
package br.com.obtatec.megazord.mastodon;

import br.com.obtatec.annotation.NotAudited;
import br.com.obtatec.megazord.triceratops.MacroFreeFormatter;
import br.com.obtatec.model.BasicLoggedBean;
import br.com.obtatec.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(schema = "megazord", name = "macro")
public class Macro extends BasicLoggedBean implements Serializable {

    /*
     Se for uma lista e sub macros:
       -substituirCarregamento : não usado por este formatador
       -pathCollection: chave no map ou path para encontrar a collection; se vazio,
          o proprio valor é usado como lista.
       -nome = será colocado em caixa alta quando for fazer a verificação se a macro existe no
         texto e montado desta forma: #NOME_MACRO#
       -condicional : path para entrar no objecto e encontrar o campo a ser comparado, o operador
          será sempre "igual" e devera ser montado desta forma: Caminho do igual = valor
       -Para sub macros a regra é a mesma
     Se for um objeto:
       -nome = será colocado em caixa alta quando for fazer a verificação se a macro existe no
         texto e montado desta forma: #NOME_MACRO#
     */
    @Column(name = "nome_pesquisa", columnDefinition = "text")
    private String nomePesquisa;

    /**
     * The formatter upper-cases this and wraps it in '#' to find the tag, and also uses it,
     * unchanged, as the key when the value is a Map. A name that Utils.isEmpty reports empty makes
     * the formatter skip the macro.
     */
    @Column(columnDefinition = "text")
    private String nome;

    @Column(columnDefinition = "text")
    private String descricao;

    /**
     * Holding both '{' and '}', or both '[' and ']', makes this a template: its {field} marks and
     * name[arg] calls are filled from the value. Otherwise it is read as a field name, the word
     * "this", or a map key. For example, "{nome} - {cpf}" yields two fields of the object joined
     * by " - ".
     */
    @Column(columnDefinition = "text")
    private String formatador;

    @Column(name = "path_collection", columnDefinition = "text")
    private String pathCollection; // caminho do campo

    /**
     * The formatter's per-item clone sets this to false, so that each item is formatted as a
     * single object.
     */
    private boolean list;

    /**
     * Sub macros run in list order on each item's fragment, so a later one sees tags written by an
     * earlier one. Cascade ALL carries persist, merge and remove through to them via a join table
     * in another schema.
     */
    @NotAudited
    @OneToMany(cascade = CascadeType.ALL)
    @JoinTable(schema = "relatorio", name = "macro_sub_macros",
            joinColumns = @JoinColumn(name = "macro_id"),
            inverseJoinColumns = @JoinColumn(name = "sub_macro_id"))
    private List<Macro> subMacros;

    @Transient
    private transient Object node;

    /**
     * The formatter splits this on '='. The text before the first '=' is the field path, and the
     * trimmed text after it must equal the item's field as a String. So "status=ATIVO" keeps only
     * items whose status is the String "ATIVO", never an enum or a number.
     */
    @Column(name = "condicional", length = 200)
    private String condicional;

    @Column(name = "substituir_carregamento")
    private boolean substituirCarregamento;

    /**
     * This hook runs on the formatter text before its {field} marks are filled. Marks are still
     * searched in the unprocessed formatter, so a hook that renames a mark leaves that field
     * unfilled.
     */
    private transient MacroFreeFormatter preProcessamento;

    /**
     * This hook runs last, on the fragment that replaces the tag. Both hooks are Java transient,
     * so they are null after deserialization and must be set again.
     */
    private transient MacroFreeFormatter posProcessamento;

    public Macro() {
    }

    public Macro(String nomePesquisa) {
        this.nomePesquisa = nomePesquisa;
        this.nome = nomePesquisa;
    }

    public boolean isList() {
        return list;
    }

    public void setList(boolean list) {
        this.list = list;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getFormatador() {
        return formatador;
    }

    public void setFormatador(String formatador) {
        this.formatador = formatador;
    }

    /**
     * Whenever Utils.isEmpty reports the list empty, the field is replaced with a new ArrayList,
     * which is stored and returned. Sub macros added through the result therefore stay on the
     * entity.
     */
    public List<Macro> getSubMacros() {
        if (Utils.isEmpty(subMacros)) {
            subMacros = new ArrayList<>();
        }
        return subMacros;
    }

    public void setSubMacros(List<Macro> subMacros) {
        this.subMacros = subMacros;
    }

    public String getNomePesquisa() {
        return nomePesquisa;
    }

    public void setNomePesquisa(String nomePesquisa) {
        this.nomePesquisa = nomePesquisa;
    }

    public Object getNode() {
        return node;
    }

    public void setNode(Object node) {
        this.node = node;
    }

    public String getCondicional() {
        return condicional;
    }

    public void setCondicional(String condicional) {
        this.condicional = condicional;
    }

    public boolean isSubstituirCarregamento() {
        return substituirCarregamento;
    }

    public void setSubstituirCarregamento(boolean substituirCarregamento) {
        this.substituirCarregamento = substituirCarregamento;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getPathCollection() {
        return pathCollection;
    }

    public void setPathCollection(String pathCollection) {
        this.pathCollection = pathCollection;
    }

    public MacroFreeFormatter getPosProcessamento() {
        return posProcessamento;
    }

    public void setPosProcessamento(MacroFreeFormatter posProcessamento) {
        this.posProcessamento = posProcessamento;
    }

    public MacroFreeFormatter getPreProcessamento() {
        return preProcessamento;
    }

    public void setPreProcessamento(MacroFreeFormatter preProcessamento) {
        this.preProcessamento = preProcessamento;
    }

    /**
     * The comparison is null-safe and field by field. The getClass test makes an instance unequal
     * to any subclass instance, and fields inherited from BasicLoggedBean are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Macro other = (Macro) obj;
        if ((this.nomePesquisa == null) ? (other.nomePesquisa != null) : !this.nomePesquisa.equals(other.nomePesquisa)) {
            return false;
        }
        if ((this.nome == null) ? (other.nome != null) : !this.nome.equals(other.nome)) {
            return false;
        }
        if ((this.descricao == null) ? (other.descricao != null) : !this.descricao.equals(other.descricao)) {
            return false;
        }
        if ((this.formatador == null) ? (other.formatador != null) : !this.formatador.equals(other.formatador)) {
            return false;
        }
        if ((this.pathCollection == null) ? (other.pathCollection != null) : !this.pathCollection.equals(other.pathCollection)) {
            return false;
        }
        if (this.list != other.list) {
            return false;
        }
        if (this.subMacros != other.subMacros && (this.subMacros == null || !this.subMacros.equals(other.subMacros))) {
            return false;
        }
        if (this.node != other.node && (this.node == null || !this.node.equals(other.node))) {
            return false;
        }
        if ((this.condicional == null) ? (other.condicional != null) : !this.condicional.equals(other.condicional)) {
            return false;
        }
        if (this.substituirCarregamento != other.substituirCarregamento) {
            return false;
        }
        return true;
    }

    /**
     * The hash mixes the same fields as equals, starting at 3 and multiplying by 19 before each
     * field, and int overflow wraps. The fields are mutable, so changing one after the macro is
     * placed in a HashSet makes it unfindable there.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 19 * hash + (this.nomePesquisa != null ? this.nomePesquisa.hashCode() : 0);
        hash = 19 * hash + (this.nome != null ? this.nome.hashCode() : 0);
        hash = 19 * hash + (this.descricao != null ? this.descricao.hashCode() : 0);
        hash = 19 * hash + (this.formatador != null ? this.formatador.hashCode() : 0);
        hash = 19 * hash + (this.pathCollection != null ? this.pathCollection.hashCode() : 0);
        hash = 19 * hash + (this.list ? 1 : 0);
        hash = 19 * hash + (this.subMacros != null ? this.subMacros.hashCode() : 0);
        hash = 19 * hash + (this.node != null ? this.node.hashCode() : 0);
        hash = 19 * hash + (this.condicional != null ? this.condicional.hashCode() : 0);
        hash = 19 * hash + (this.substituirCarregamento ? 1 : 0);
        return hash;
    }
    
    
}
