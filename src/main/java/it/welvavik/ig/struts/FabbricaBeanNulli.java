/*
 * Spring FactoryBean that yields null for both the object and its type, and is never a singleton.
 */
package it.welvavik.ig.struts;

import org.springframework.beans.factory.FactoryBean;

public class FabbricaBeanNulli implements FactoryBean {

	public Object getObject() {
		return null;
	}

	public Class getObjectType() {
		return null;
	}

	public boolean isSingleton() {
		return false;
	}
}
