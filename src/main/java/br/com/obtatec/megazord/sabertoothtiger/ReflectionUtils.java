/*
 * Resolves a dotted path by reflection: getFieldValue walks the parts in order, asks buscarCampo
 * for the field on the current object's runtime class, and the value read becomes the object for
 * the next part.
 */
package br.com.obtatec.megazord.sabertoothtiger;

import java.lang.reflect.Field;

public class ReflectionUtils {

    /**
     * Reads a dotted field path, "endereco.cidade", through the declared fields of each object's
     * class and its superclasses, private ones too. Each part is trimmed. A null part-way gives
     * null; an unknown field throws IllegalArgumentException.
     */
    public static Object getFieldValue(Object objeto, String caminho) throws
            IllegalArgumentException, IllegalAccessException {
        for (String nomeCampo : caminho.split("\\.")) {
            // This check runs before each part, so a null root or a null midway gives null even
            // when the names left would match no field.
            if (objeto == null) {
                return null;
            }
            objeto = buscarCampo(objeto.getClass(), nomeCampo.trim()).get(objeto);
        }
        return objeto;
    }

    private static Field buscarCampo(Class<?> classe, String nomeCampo) {
        // The subclass is searched first, so its field hides a superclass field of the same name.
        for (Class<?> atual = classe; atual != null; atual = atual.getSuperclass()) {
            for (Field campo : atual.getDeclaredFields()) {
                if (campo.getName().equals(nomeCampo)) {
                    campo.setAccessible(true);
                    return campo;
                }
            }
        }
        throw new IllegalArgumentException("Campo " + nomeCampo + " não encontrado em " + classe.getName());
    }
}
