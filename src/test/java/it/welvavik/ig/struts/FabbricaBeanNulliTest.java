/*
 * Checks that a FabbricaBeanNulli bean can be injected as a property and yields null. The
 * service's baseTesti refers to that bean, and after refresh getBaseTesti must be null.
 */
package it.welvavik.ig.struts;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.GenericApplicationContext;

public class FabbricaBeanNulliTest {

	@Test
	public void iniettaNull() {
		GenericApplicationContext contesto = new GenericApplicationContext();
		contesto.registerBeanDefinition("nullo", new RootBeanDefinition(FabbricaBeanNulli.class));
		RootBeanDefinition servizio = new RootBeanDefinition(ServizioTraduzioneImpl.class);
		servizio.getPropertyValues().add("baseTesti", new RuntimeBeanReference("nullo"));
		contesto.registerBeanDefinition("servizio", servizio);
		// refresh creates both beans and performs the injection; getBean fails before it.
		contesto.refresh();
		assertNull(contesto.getBean(ServizioTraduzioneImpl.class).getBaseTesti());
		contesto.close();
	}
}
