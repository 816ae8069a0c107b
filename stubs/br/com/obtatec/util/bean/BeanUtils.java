/*
 * Stand-in for the maker's shared BeanUtils, which no registry serves: only the members megazord
 * calls, handed on to commons-beanutils.
 */
package br.com.obtatec.util.bean;

public class BeanUtils {

    /**
     * A new bean of the same class with the readable and writable properties copied.
     */
    public static Object clone(Object bean) {
        try {
            return org.apache.commons.beanutils.BeanUtils.cloneBean(bean);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
