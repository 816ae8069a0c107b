/*
 * Checks that a Macro with two sub-macros and a MacroAdicional survive a round trip through JPA.
 * Both are persisted in one transaction. A second EntityManager then reads them back, and equals
 * compares them with freshly built values.
 */
package br.com.obtatec.megazord.mastodon;

import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

public class PersistenciaTest {

    /**
     * Builds the same tree on each call. The test persists one copy and compares what is read back
     * with another, so the check rests on how Macro.equals compares them.
     */
    private static Macro macroComSubMacros() {
        Macro macro = new Macro("itens");
        macro.setFormatador("({descricao} #VAL#)");
        macro.setList(true);
        macro.setCondicional("status = ATIVO");
        for (String nome : new String[]{"val", "qtd"}) {
            Macro subMacro = new Macro(nome);
            subMacro.setFormatador(nome);
            subMacro.getSubMacros(); // empty, like the list read back
            macro.getSubMacros().add(subMacro);
        }
        return macro;
    }

    @Test
    public void gravaELeMacroESubMacrosEMacroAdicional() {
        // H2 in memory stands in for the caller's database.
        EntityManagerFactory fabrica = Persistence.createEntityManagerFactory("megazord", Map.of(
                "javax.persistence.jdbc.url", "jdbc:h2:mem:megazord;DB_CLOSE_DELAY=-1",
                "javax.persistence.schema-generation.database.action", "create",
                "javax.persistence.create-database-schemas", "true"));
        MacroAdicional adicional = new MacroAdicional();
        adicional.setNome("empresa");
        adicional.setValor("Obra Ltda");
        adicional.setTipoInput(TipoInput.TEXTO);
        Macro macro = macroComSubMacros();
        EntityManager em = fabrica.createEntityManager();
        em.getTransaction().begin();
        em.persist(macro);
        em.persist(adicional);
        // Once the commit is done the generated ids are set, and the find calls below rely on
        // them.
        em.getTransaction().commit();
        em.close();

        // A new EntityManager starts with an empty persistence context, so find must load from the
        // database and cannot hand back the instance persisted above.
        em = fabrica.createEntityManager();
        assertEquals(macroComSubMacros(), em.find(Macro.class, macro.getId()));
        assertEquals(adicional, em.find(MacroAdicional.class, adicional.getId()));
        em.close();
        fabrica.close();
    }
}
