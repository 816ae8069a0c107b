/*
 * Stand-in for the maker's shared BasicLoggedBean, which no registry serves: only the generated id
 * that JPA needs for the entities that extend it.
 */
package br.com.obtatec.model;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class BasicLoggedBean {

    @Id
    @GeneratedValue
    private Long id;

    public Long getId() {
        return id;
    }
}
