package it.welvavik.bd;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Accesso generico alla base dati per gli oggetti di una classe, su Hibernate.
 * Ogni metodo lavora in una sessione propria; le modifiche in una transazione.
 */
public class BaseGenerica<TipoOggetto extends Persistito, TipoChiave extends Serializable> {

	/**
	 * Must be set before any call. Each method opens and closes its own session, so returned
	 * objects are detached from it.
	 */
	private SessionFactory sessionFactory;
	/**
	 * Used by cancella, raggruppa and the null-cosa fallback. A base that only inserts can leave
	 * it unset.
	 */
	private Class<TipoOggetto> classe;

	public List<TipoOggetto> cercaDaEsempio(TipoOggetto esempio) {
		return cercaDaEsempio(esempio, null, true);
	}

	/**
	 * Cerca gli oggetti simili all'esempio, nella sua restrizione di accesso se
	 * impostata.
	 * 
	 * @param esempio l'esempio: le proprietà non nulle vanno rispettate.
	 * @param ordini  le proprietà per cui ordinare, o null.
	 * @param asc     vero per l'ordine crescente, falso per il decrescente.
	 */
	@SuppressWarnings("unchecked")
	public List<TipoOggetto> cercaDaEsempio(TipoOggetto esempio, List<String> ordini, boolean asc) {
		Session sessione = sessionFactory.openSession();
		try {
			// The example's runtime class is queried, not classe. Example skips null properties
			// and the identifier, so codice never filters.
			Criteria criteri = sessione.createCriteria(esempio.getClass()).add(Example.create(esempio));
			// Example tralascia le associazioni: la restrizione va aggiunta a parte
			if (esempio.getRestrizioneAccesso() != null)
				criteri.add(Restrictions.eq("restrizioneAccesso", esempio.getRestrizioneAccesso()));
			// A null or empty list leaves the database order. asc applies to every property.
			if (ordini != null)
				for (String ordine : ordini)
					criteri.addOrder(asc ? Order.asc(ordine) : Order.desc(ordine));
			// Empty list when nothing matches.
			return criteri.list();
		} finally {
			sessione.close();
		}
	}

	/**
	 * Inserisce l'oggetto, che riceve il codice generato.
	 */
	public void inserisci(TipoOggetto oggetto) {
		Session sessione = sessionFactory.openSession();
		try {
			sessione.beginTransaction();
			// save writes the generated key into the object passed in.
			sessione.save(oggetto);
			sessione.getTransaction().commit();
		} finally {
			sessione.close();
		}
	}

	/**
	 * Salva le modifiche dell'oggetto.
	 * 
	 * @return l'oggetto salvato.
	 */
	@SuppressWarnings("unchecked")
	public TipoOggetto salva(TipoOggetto oggetto) {
		Session sessione = sessionFactory.openSession();
		try {
			sessione.beginTransaction();
			// merge returns a different instance from the argument. Callers must use the returned
			// one.
			TipoOggetto salvato = (TipoOggetto) sessione.merge(oggetto);
			sessione.getTransaction().commit();
			return salvato;
		} finally {
			sessione.close();
		}
	}

	/**
	 * Cancella l'oggetto con il codice dato, se c'è.
	 */
	public void cancella(Serializable codice) {
		Session sessione = sessionFactory.openSession();
		try {
			sessione.beginTransaction();
			// Needs classe. A missing key still commits, with nothing deleted.
			Object oggetto = sessione.get(classe, codice);
			if (oggetto != null)
				sessione.delete(oggetto);
			sessione.getTransaction().commit();
		} finally {
			sessione.close();
		}
	}

	public TipoOggetto carica(TipoChiave chiave) {
		return carica(chiave, null);
	}

	/**
	 * Carica l'oggetto con la chiave data.
	 * 
	 * @param cosa un oggetto della classe da caricare, o null per la classe
	 *             della base.
	 * @return l'oggetto, o null se non c'è.
	 */
	@SuppressWarnings("unchecked")
	public TipoOggetto carica(TipoChiave chiave, TipoOggetto cosa) {
		Session sessione = sessionFactory.openSession();
		try {
			// null when no row has the key. The test expects null for -1.
			return (TipoOggetto) sessione.get(classeDi(cosa), chiave);
		} finally {
			sessione.close();
		}
	}

	/**
	 * @param cosa un oggetto della classe da caricare, o null per la classe
	 *             della base.
	 */
	@SuppressWarnings("unchecked")
	public List<TipoOggetto> caricaTutti(TipoOggetto cosa) {
		Session sessione = sessionFactory.openSession();
		try {
			// No ordering is applied.
			return sessione.createCriteria(classeDi(cosa)).list();
		} finally {
			sessione.close();
		}
	}

	/**
	 * Conta, tra gli oggetti che rispettano tutti i vincoli, quanti ce ne sono
	 * per ogni valore della proprietà.
	 */
	@SuppressWarnings("unchecked")
	public Map<Object, Number> raggruppa(List<Criterion> vincoli, String proprieta) {
		Session sessione = sessionFactory.openSession();
		try {
			// Groups over classe, not a caller-chosen subclass. vincoli must not be null but may
			// be empty.
			Criteria criteri = sessione.createCriteria(classe).setProjection(
					Projections.projectionList().add(Projections.groupProperty(proprieta)).add(Projections.rowCount()));
			for (Criterion vincolo : vincoli)
				criteri.add(vincolo);
			Map<Object, Number> gruppi = new HashMap<Object, Number>();
			// Each row is [value, count], and rowCount gives a Long. For example, with nome !=
			// "dado" over vite, dado, vite the result is {vite=2}.
			for (Object[] riga : (List<Object[]>) criteri.list())
				gruppi.put(riga[0], (Number) riga[1]);
			return gruppi;
		} finally {
			sessione.close();
		}
	}

	/**
	 * The runtime class lets a caller load a subclass of the base class.
	 */
	private Class<?> classeDi(TipoOggetto cosa) {
		return cosa != null ? cosa.getClass() : classe;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public void setClasse(Class<TipoOggetto> classe) {
		this.classe = classe;
	}
}
