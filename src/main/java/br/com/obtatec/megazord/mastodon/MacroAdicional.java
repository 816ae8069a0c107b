/*
 * Stores one extra named value, with a description and an input type, as a JPA entity in the
 * megazord schema. Equality, hash code and text form are built from these four fields only.
 */
package br.com.obtatec.megazord.mastodon;

import br.com.obtatec.model.BasicLoggedBean;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(schema = "megazord", name = "macro_adicional")
public class MacroAdicional extends BasicLoggedBean {

    private String nome;

    @Column(columnDefinition = "text")
    private String descricao;

    @Column(columnDefinition = "text")
    private String valor;

    /**
     * The column stores the constant's name, so reordering TipoInput constants is harmless, but
     * renaming one makes existing rows fail to load.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "tipo_input")
    private TipoInput tipoInput;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public TipoInput getTipoInput() {
        return tipoInput;
    }

    public void setTipoInput(TipoInput tipoInput) {
        this.tipoInput = tipoInput;
    }

    /**
     * The hash starts at 7 and multiplies by 67 before each field, with null fields adding 0, so
     * it agrees with equals. Both ignore fields inherited from BasicLoggedBean.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 67 * hash + (this.nome != null ? this.nome.hashCode() : 0);
        hash = 67 * hash + (this.descricao != null ? this.descricao.hashCode() : 0);
        hash = 67 * hash + (this.valor != null ? this.valor.hashCode() : 0);
        hash = 67 * hash + (this.tipoInput != null ? this.tipoInput.hashCode() : 0);
        return hash;
    }

    /**
     * The getClass test makes a subclass instance unequal. tipoInput is compared by identity,
     * which is exact for enum constants.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MacroAdicional other = (MacroAdicional) obj;
        if ((this.nome == null) ? (other.nome != null) : !this.nome.equals(other.nome)) {
            return false;
        }
        if ((this.descricao == null) ? (other.descricao != null) : !this.descricao.equals(other.descricao)) {
            return false;
        }
        if ((this.valor == null) ? (other.valor != null) : !this.valor.equals(other.valor)) {
            return false;
        }
        if (this.tipoInput != other.tipoInput) {
            return false;
        }
        return true;
    }

    /**
     * The full valor text is printed, and null fields appear as the word "null".
     */
    @Override
    public String toString() {
        return "MacroAdicional{" + "nome=" + nome + ", descricao=" + descricao + ", valor=" + valor + ", tipoInput=" + tipoInput + '}';
    }
    
    
}
