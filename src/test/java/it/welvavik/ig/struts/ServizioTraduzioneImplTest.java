/*
 * Tests the translation service on five texts stored through BaseGenerica in a schema that
 * creaFabbrica recreates before each test. The two-argument traduci is expected to search only the
 * __categ__ category. traduciCategoria is expected to return key and text pairs for one language,
 * ordered by ordine. calcolaLingua is expected to pick a language that has the key, or null.
 */
package it.welvavik.ig.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import it.welvavik.bd.BaseGenerica;
import it.welvavik.bd.TestoTradotto;
import it.welvavik.util.Coppia;

import java.util.List;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServizioTraduzioneImplTest {

	private SessionFactory fabbrica;
	private ServizioTraduzioneImpl servizio = new ServizioTraduzioneImpl();

	@Before
	public void prepara() {
		fabbrica = ServizioGenericoImplTest.creaFabbrica(TestoTradotto.class);
		BaseGenerica<TestoTradotto, Integer> base = new BaseGenerica<TestoTradotto, Integer>();
		base.setSessionFactory(fabbrica);
		base.setClasse(TestoTradotto.class);
		// Rows are inserted through the base before the service is wired to it.
		base.inserisci(new TestoTradotto("__categ__", "saluto", "it", "ciao", 1));
		base.inserisci(new TestoTradotto("__categ__", "saluto", "en", "hello", 1));
		base.inserisci(new TestoTradotto("menu", "esci", "it", "Esci", 2));
		base.inserisci(new TestoTradotto("menu", "apri", "it", "Apri", 1));
		base.inserisci(new TestoTradotto("menu", "apri", "en", "Open", 1));
		servizio.setBaseTesti(base);
	}

	@After
	public void chiudi() {
		fabbrica.close();
	}

	@Test
	public void traduce() {
		assertEquals("hello", servizio.traduci("saluto", "en"));
		assertEquals("Esci", servizio.traduci("menu", "esci", "it"));
		assertNull(servizio.traduci("saluto", "fr"));
		// esci exists only in menu, so the two-argument form finds nothing.
		assertNull(servizio.traduci("esci", "it"));
	}

	@Test
	public void traduceLaCategoriaInOrdine() {
		List<Coppia<String, String>> coppie = servizio.traduciCategoria("menu", "it");
		assertEquals(2, coppie.size());
		// apri has ordine 1 and esci has 2, so apri comes first even though it was inserted later;
		// the en row Open is left out.
		assertEquals("apri", coppie.get(0).getPrimo());
		assertEquals("Apri", coppie.get(0).getSecondo());
		assertEquals("esci", coppie.get(1).getPrimo());
	}

	@Test
	public void calcolaLaLingua() {
		// fr has no saluto text and en does, so en is expected.
		assertEquals("en", servizio.calcolaLingua("saluto", "fr,en", "de"));
		assertEquals("it", servizio.calcolaLingua("saluto", null, "fr"));
		assertNull(servizio.calcolaLingua("saluto", null, "fr", "es"));
	}
}
