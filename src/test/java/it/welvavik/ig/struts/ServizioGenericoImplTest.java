/*
 * Tests the generic service over two entities on an in-memory H2 schema that is recreated before
 * each test: Azienda acts as the access restriction, and Articolo belongs to one company. prepara
 * stores two companies and three articles (vite and dado in a1, vite in a2), so every test starts
 * from that fixture, and chiudi closes the factory. The tests pin down searching, restricting by
 * company, copying between companies, grouping, and getting null back when a restriction is
 * refused.
 */
package it.welvavik.ig.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import it.welvavik.bd.BaseGenerica;
import it.welvavik.bd.Persistito;
import it.welvavik.util.errori.PermessoNegato;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServizioGenericoImplTest {

	/** la restrizione di accesso */
	@Entity(name = "Azienda")
	public static class Azienda implements Persistito {
		@Id
		@GeneratedValue
		Integer codice;

		public Integer getCodice() {
			return codice;
		}

		public void setCodice(Serializable codice) {
			this.codice = (Integer) codice;
		}

		/**
		 * Always null, so a company is never itself restricted.
		 */
		public Persistito getRestrizioneAccesso() {
			return null;
		}

		public void setRestrizioneAccesso(Persistito ra) {
		}
	}

	/** un oggetto che appartiene a un'azienda */
	@Entity(name = "Articolo")
	public static class Articolo implements Persistito {
		@Id
		@GeneratedValue
		Integer codice;
		String nome;
		/**
		 * The restriction is a many-to-one association. Example.create skips associations, which
		 * is why BaseGenerica adds the restrizioneAccesso condition separately.
		 */
		@ManyToOne
		Azienda restrizioneAccesso;

		/**
		 * All fields are null, so as an example this object matches every article; it is also the
		 * constructor Hibernate uses.
		 */
		public Articolo() {
		}

		Articolo(String nome, Azienda ra) {
			this.nome = nome;
			this.restrizioneAccesso = ra;
		}

		public Integer getCodice() {
			return codice;
		}

		public void setCodice(Serializable codice) {
			this.codice = (Integer) codice;
		}

		public Persistito getRestrizioneAccesso() {
			return restrizioneAccesso;
		}

		public void setRestrizioneAccesso(Persistito ra) {
			// Only an Azienda or null is accepted; anything else throws PermessoNegato, which
			// permessoNegatoNonRestituisceNullaENonCopia relies on.
			if (ra != null && !(ra instanceof Azienda))
				throw new PermessoNegato("non è un'azienda");
			restrizioneAccesso = (Azienda) ra;
		}
	}

	/**
	 * Each call recreates the tables for the given classes on the in-memory database named prova;
	 * ServizioTraduzioneImplTest reuses it.
	 */
	static SessionFactory creaFabbrica(Class<?>... classi) {
		Configuration conf = new Configuration().setProperty("hibernate.connection.url", "jdbc:h2:mem:prova")
				.setProperty("hibernate.hbm2ddl.auto", "create");
		for (Class<?> classe : classi)
			conf.addAnnotatedClass(classe);
		return conf.buildSessionFactory();
	}

	private SessionFactory fabbrica;
	private ServizioGenericoImpl<Articolo, Integer, BaseGenerica<Articolo, Integer>> servizio;
	/**
	 * JUnit builds a new test instance for each method, so each test gets fresh companies whose
	 * codes are set when prepara inserts them.
	 */
	private Azienda a1 = new Azienda(), a2 = new Azienda();

	@Before
	public void prepara() {
		fabbrica = creaFabbrica(Azienda.class, Articolo.class);
		BaseGenerica<Azienda, Integer> aziende = new BaseGenerica<Azienda, Integer>();
		aziende.setSessionFactory(fabbrica);
		// No setClasse is needed here because inserisci never reads the class. save writes the
		// generated code back into a1 and a2.
		aziende.inserisci(a1);
		aziende.inserisci(a2);
		BaseGenerica<Articolo, Integer> base = new BaseGenerica<Articolo, Integer>();
		base.setSessionFactory(fabbrica);
		base.setClasse(Articolo.class);
		servizio = new ServizioGenericoImpl<Articolo, Integer, BaseGenerica<Articolo, Integer>>();
		servizio.setBase(base);
		servizio.inserisci(new Articolo("vite", a1));
		servizio.inserisci(new Articolo("dado", a1));
		servizio.inserisci(new Articolo("vite", a2));
	}

	@After
	public void chiudi() {
		fabbrica.close();
	}

	private List<Articolo> diAzienda(Azienda ra) {
		// As prendeTuttiDellaRestrizione shows, the company passed as ra decides which articles
		// come back.
		return servizio.prendiTutti(Articolo.class, ra, new Articolo());
	}

	@Test
	public void inserisceModificaElimina() {
		// The returned article is expected to carry its generated code.
		Articolo x = servizio.inserisci(new Articolo("chiodo", a1));
		assertNotNull(x.codice);
		x.nome = "bullone";
		assertEquals("bullone", servizio.modifica(x).nome);
		assertEquals("bullone", servizio.prendi(Articolo.class, x.codice).nome);
		servizio.elimina(x);
		// After elimina, prendi is expected to return null, not throw.
		assertNull(servizio.prendi(Articolo.class, x.codice));
	}

	@Test
	public void prendePerChiave() {
		// The example has no restriction, so no company condition is added, and only the single
		// dado matches.
		Articolo dado = servizio.cercaDaEsempio(new Articolo("dado", null)).get(0);
		assertEquals("dado", servizio.prendi(Articolo.class, dado.codice).nome);
		assertEquals(a1.codice, servizio.prendi(Articolo.class, dado.codice, new Articolo()).restrizioneAccesso.codice);
		// Generated codes are positive, so -1 finds no row and the expected result is null.
		assertNull(servizio.prendi(Articolo.class, -1, new Articolo()));
	}

	@Test
	public void prendeTutti() {
		// No restriction is given, so all three fixture articles come back.
		assertEquals(3, servizio.prendiTutti(Articolo.class, new Articolo()).size());
	}

	@Test
	public void prendeTuttiDellaRestrizione() {
		// cosa names a2 while a1 is passed. The test expects a1's two articles, and cosa still
		// pointing at a2 afterwards.
		Articolo cosa = new Articolo(null, a2);
		List<Articolo> ris = servizio.prendiTutti(Articolo.class, a1, cosa);
		assertEquals(2, ris.size());
		assertEquals(a1.codice, ris.get(0).restrizioneAccesso.codice);
		assertSame(a2, cosa.restrizioneAccesso);
	}

	@Test
	public void cercaDaEsempioEOrdina() {
		// Both vite articles match, one in each company, because the example carries no
		// restriction.
		assertEquals(2, servizio.cercaDaEsempio(new Articolo("vite", null)).size());
		List<String> ordini = Collections.singletonList("nome");
		// Sorted ascending by nome, dado comes first; sorted descending, the two vite come first
		// and dado sits at index 2.
		assertEquals("dado", servizio.cercaDaEsempio(new Articolo(), ordini, true).get(0).nome);
		assertEquals("vite", servizio.cercaDaEsempio(new Articolo(), ordini, false).get(0).nome);
		assertEquals("dado", servizio.cercaDaEsempio(new Articolo(), ordini, false).get(2).nome);
	}

	@Test
	public void eliminaTuttiDellaRestrizione() {
		// Only a1's two articles go; a2 keeps its one.
		servizio.eliminaTutti(Articolo.class, a1);
		assertEquals(0, diAzienda(a1).size());
		assertEquals(1, diAzienda(a2).size());
	}

	@Test
	public void copiaNellaNuovaRestrizione() {
		servizio.setClasseRestrizioneAccesso(Azienda.class);
		// a1's two articles are copied into a2, giving 2 in a1, 3 in a2 and 5 in total.
		servizio.copia(Articolo.class, a2, a1);
		assertEquals(2, diAzienda(a1).size());
		assertEquals(3, diAzienda(a2).size());
		assertEquals(5, servizio.prendiTutti(Articolo.class, null).size());
	}

	@Test
	public void raggruppa() {
		// ne drops dado, leaving the two vite rows in one group; the row count comes back as a
		// Long, hence 2L.
		List<Criterion> vincoli = Arrays.<Criterion>asList(Restrictions.ne("nome", "dado"));
		assertEquals(Collections.singletonMap("vite", 2L), servizio.raggruppa(vincoli, "nome"));
	}

	@Test
	public void permessoNegatoNonRestituisceNullaENonCopia() {
		// A non-Azienda restriction makes setRestrizioneAccesso throw PermessoNegato, and the
		// service is expected to return null instead.
		assertNull(servizio.prendiTutti(Articolo.class, new Articolo(), new Articolo()));
		// With Articolo as the restriction class, the copy is expected to add nothing, so the
		// three original rows remain.
		servizio.setClasseRestrizioneAccesso(Articolo.class);
		servizio.copia(Articolo.class, a2, a1);
		assertEquals(3, servizio.prendiTutti(Articolo.class, null).size());
	}
}
