/*
 * Wires the services by hand on an in-memory H2 database and prints what the translation and
 * grouping calls return. One BaseGenerica for TestoTradotto backs both the generic service and the
 * translation service, so rows inserted through the first are read by the second. Closing the
 * factory at the end discards the in-memory data.
 */
package it.welvavik.esempio;

import it.welvavik.bd.BaseGenerica;
import it.welvavik.bd.TestoTradotto;
import it.welvavik.ig.struts.ServizioGenericoImpl;
import it.welvavik.ig.struts.ServizioTraduzioneImpl;
import it.welvavik.util.Coppia;

import java.util.ArrayList;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Criterion;

/**
 * Esempio d'uso: i servizi collegati a mano su una base H2 in memoria.
 */
public class Esempio {

	public static void main(String[] argomenti) {
		// hbm2ddl.auto=create builds the TestoTradotto table when the factory is built, so the
		// inserts below start on an empty table.
		SessionFactory fabbrica = new Configuration().setProperty("hibernate.connection.url", "jdbc:h2:mem:esempio")
				.setProperty("hibernate.hbm2ddl.auto", "create").addAnnotatedClass(TestoTradotto.class).buildSessionFactory();
		BaseGenerica<TestoTradotto, Integer> base = new BaseGenerica<TestoTradotto, Integer>();
		base.setSessionFactory(fabbrica);
		// Without setClasse, the calls that fall back to the base's own class, such as raggruppa,
		// would have no class to query.
		base.setClasse(TestoTradotto.class);
		ServizioGenericoImpl<TestoTradotto, Integer, BaseGenerica<TestoTradotto, Integer>> generico = new ServizioGenericoImpl<TestoTradotto, Integer, BaseGenerica<TestoTradotto, Integer>>();
		generico.setBase(base);
		ServizioTraduzioneImpl traduzione = new ServizioTraduzioneImpl();
		traduzione.setBaseTesti(base);

		// ServizioTraduzioneImplTest expects the two-argument traduci to search the __categ__
		// category, which is why saluto lives there.
		generico.inserisci(new TestoTradotto("__categ__", "saluto", "it", "Ciao", 1));
		generico.inserisci(new TestoTradotto("__categ__", "saluto", "en", "Hello", 1));
		generico.inserisci(new TestoTradotto("menu", "esci", "it", "Esci", 2));
		generico.inserisci(new TestoTradotto("menu", "apri", "it", "Apri", 1));

		System.out.println("traduci(saluto, en): " + traduzione.traduci("saluto", "en"));
		System.out.println("traduci(menu, esci, it): " + traduzione.traduci("menu", "esci", "it"));
		for (Coppia<String, String> coppia : traduzione.traduciCategoria("menu", "it"))
			System.out.println("traduciCategoria(menu, it): " + coppia.getPrimo() + " = " + coppia.getSecondo());
		// fr has no saluto row and en has one, so the matching test expects en.
		System.out.println("calcolaLingua(saluto, fr,en, de): " + traduzione.calcolaLingua("saluto", "fr,en", "de"));
		// There are no constraints, so all four rows are counted by language: it 3, en 1.
		System.out.println("raggruppa(lingua): " + generico.raggruppa(new ArrayList<Criterion>(), "lingua"));
		fabbrica.close();
	}
}
