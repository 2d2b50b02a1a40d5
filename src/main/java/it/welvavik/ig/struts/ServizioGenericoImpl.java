/*
 * Generic service that passes most calls straight to an injected BaseGenerica, the base, adding
 * logic in only a few places. prendiTutti with a restriction temporarily swaps the example's
 * access restriction for the search, then restores it. eliminaTutti chains that search to a delete
 * by key for each result. copia chains istanziaRestrizioneAccesso, the same search and inserisci
 * to clone objects from an old restriction to a new one. setBase must run before any call, and
 * copia also needs setClasseRestrizioneAccesso.
 */
package it.welvavik.ig.struts;

import it.welvavik.bd.BaseGenerica;
import it.welvavik.bd.Persistito;
import it.welvavik.util.errori.PermessoNegato;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Criterion;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;

public class ServizioGenericoImpl<TipoOggetto extends Persistito, TipoChiave extends Serializable, TipoBase extends BaseGenerica<TipoOggetto, TipoChiave>>
		implements ServizioGenerico<TipoOggetto, TipoChiave> {

	private static final Logger traccia = Logger.getLogger(ServizioGenericoImpl.class);

	/**
	 * The data layer that every operation delegates to; until setBase runs, every delegating call
	 * fails on a null reference.
	 */
	private TipoBase base;
	/**
	 * The class that istanziaRestrizioneAccesso instantiates; copia dereferences that instance, so
	 * it needs this set.
	 */
	private Class<? extends Persistito> classeRestrizioneAccesso;
	protected ApplicationContext contesto;

	public ServizioGenericoImpl() {
	}

	/**
	 * @see ServizioGenerico#cercaDaEsempio(Persistito)
	 */
	public List<TipoOggetto> cercaDaEsempio(TipoOggetto esempio) {
		return base.cercaDaEsempio(esempio);
	}

	public List<TipoOggetto> cercaDaEsempio(TipoOggetto esempio, List<String> ordini, boolean asc) {
		return base.cercaDaEsempio(esempio, ordini, asc);
	}

	/**
	 * @see ServizioGenerico#elimina(Persistito)
	 */
	public void elimina(TipoOggetto oggetto) {
		// Deletion goes by key only, so the object's other fields are not consulted.
		base.cancella(oggetto.getCodice());
	}

	/**
	 * @see ServizioGenerico#eliminaTutti(Class, Persistito)
	 */
	public void eliminaTutti(Class<TipoOggetto> classe, Persistito ra) {
		try {
			// A fresh instance is the example; prendiTutti puts ra on it before searching.
			Iterator<TipoOggetto> itera = prendiTutti(classe, ra, classe.newInstance()).iterator();
			while (itera.hasNext())
				elimina(itera.next());
		} catch (InstantiationException e) {
			traccia.error(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			traccia.error(e.getMessage(), e);
		}
	}

	/**
	 * @see ServizioGenerico#inserisci(Persistito)
	 */
	public TipoOggetto inserisci(TipoOggetto oggetto) {
		// Returns the same reference that was passed in, not a value from the base.
		base.inserisci(oggetto);
		return oggetto;
	}

	/**
	 * @see ServizioGenerico#modifica(Persistito)
	 */
	public TipoOggetto modifica(TipoOggetto oggettoModificato) {
		return base.salva(oggettoModificato);
	}

	/**
	 * @see ServizioGenerico#prendiTutti(Class, Persistito)
	 */
	public List<TipoOggetto> prendiTutti(Class<TipoOggetto> classe, TipoOggetto cosa) {
		// classe is ignored here; the example cosa alone drives base.caricaTutti.
		return base.caricaTutti(cosa);
	}

	/**
	 * @see ServizioGenerico#prendiTutti(Class, Persistito, Persistito)
	 */
	public List<TipoOggetto> prendiTutti(Class<TipoOggetto> classe, Persistito ra, TipoOggetto cosa) {
		try {
			// The caller's object itself serves as the example, so its own restriction is saved
			// and put back after the search.
			Persistito app = cosa.getRestrizioneAccesso();
			cosa.setRestrizioneAccesso(ra);
			List<TipoOggetto> ris = base.cercaDaEsempio(cosa);
			cosa.setRestrizioneAccesso(app);
			return ris;
		} catch (PermessoNegato pn) {
			traccia.error(pn.getMessage(), pn);
			return null;
		}
	}

	/**
	 * @see ServizioGenerico#prendi(Class, Serializable, Persistito)
	 */
	public TipoOggetto prendi(Class<TipoOggetto> classe, TipoChiave chiave, TipoOggetto cosa) {
		return base.carica(chiave, cosa);
	}

	/**
	 * @see ServizioGenerico#prendi(Class, Serializable)
	 */
	public TipoOggetto prendi(Class<TipoOggetto> classe, TipoChiave chiave) {
		// classe is ignored; the key alone selects the object.
		return base.carica(chiave);
	}

	/**
	 * Istanzia una nuova restrizione di accesso della classe impostata, o
	 * restituisce null se la classe non è impostata. Un esempio di utilizzo è nel
	 * metodo <code>copia()</code>.
	 * 
	 * @see ServizioGenerico#istanziaRestrizioneAccesso()
	 */
	public Persistito istanziaRestrizioneAccesso() {
		// Without a configured class the result is null rather than an exception.
		if (classeRestrizioneAccesso != null) {
			try {
				return classeRestrizioneAccesso.newInstance();
			} catch (InstantiationException e) {
				traccia.error(e.getMessage(), e);
				return null;
			} catch (IllegalAccessException e) {
				traccia.error(e.getMessage(), e);
				return null;
			}
		} else
			return null;
	}

	/**
	 * Setta la classe che verrà usata per nuove istanze della restrizione di
	 * accesso.
	 * 
	 * @param classeRestrizioneAccesso RA
	 */
	public void setClasseRestrizioneAccesso(Class<? extends Persistito> classeRestrizioneAccesso) {
		this.classeRestrizioneAccesso = classeRestrizioneAccesso;
	}

	public Class<? extends Persistito> getClasseRestrizioneAccesso() {
		return classeRestrizioneAccesso;
	}

	public void setBase(TipoBase base) {
		this.base = base;
	}

	public TipoBase getBase() {
		return base;
	}

	public void setApplicationContext(ApplicationContext contesto) throws BeansException {
		this.contesto = contesto;
	}

	public void copia(Class<TipoOggetto> classe, Persistito restrNuovo, Persistito restrVecchio) {
		// Builds a filter restriction that carries only the old restriction's code. For example,
		// restrVecchio with code 7 yields a new instance of the configured class with code 7 and
		// constructor defaults elsewhere.
		Persistito cosaRisolvere = istanziaRestrizioneAccesso();
		cosaRisolvere.setCodice(restrVecchio.getCodice());
		// oggetti della vecchia restrizione
		List<TipoOggetto> daCopiare = prendiTutti(classe, cosaRisolvere, nuovaIstanza(classe));
		// A null list means the search was refused with PermessoNegato, so nothing is copied.
		if (daCopiare == null)
			return;
		traccia.debug(new StringBuilder("mi accingo a copiare ").append(daCopiare.size()).append(" ").append(classe.getName()).toString());
		Iterator<TipoOggetto> itera = daCopiare.iterator();
		while (itera.hasNext()) {
			try {
				TipoOggetto nuovo = itera.next();
				// The loaded object itself becomes the copy: its code is cleared and its
				// restriction replaced before insertion.
				nuovo.setCodice(null);
				nuovo.setRestrizioneAccesso(restrNuovo);
				this.inserisci(nuovo);
			} catch (PermessoNegato e) {
				traccia.error(e.getMessage(), e);
			}
		}
	}

	private TipoOggetto nuovaIstanza(Class<TipoOggetto> classe) {
		try {
			return classe.newInstance();
		} catch (Throwable t) {
			traccia.error(new StringBuilder("non sono riuscito a creare un'istanza di ").append(classe.getName()).toString());
		}
		return null;
	}

	/**
	 * @see BaseGenerica#raggruppa(List, String)
	 */
	public Map<Object, Number> raggruppa(List<Criterion> vincoli, String proprieta) {
		return base.raggruppa(vincoli, proprieta);
	}

}
