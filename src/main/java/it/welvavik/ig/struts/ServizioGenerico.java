package it.welvavik.ig.struts;

import it.welvavik.bd.Persistito;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.Criterion;

/**
 * Generic access to persisted objects by key; the Class arguments let implementations create fresh
 * instances.
 */
public interface ServizioGenerico<TipoOggetto extends Persistito, TipoChiave extends Serializable> {
	List<TipoOggetto> cercaDaEsempio(TipoOggetto esempio);

	List<TipoOggetto> cercaDaEsempio(TipoOggetto esempio, List<String> ordini, boolean asc);

	void elimina(TipoOggetto oggetto);

	/**
	 * Deletes every object whose access restriction matches ra.
	 */
	void eliminaTutti(Class<TipoOggetto> classe, Persistito ra);

	TipoOggetto inserisci(TipoOggetto oggetto);

	TipoOggetto modifica(TipoOggetto oggettoModificato);

	List<TipoOggetto> prendiTutti(Class<TipoOggetto> classe, TipoOggetto cosa);

	/**
	 * Like the two-argument form, but the search uses ra as the access restriction.
	 */
	List<TipoOggetto> prendiTutti(Class<TipoOggetto> classe, Persistito ra, TipoOggetto cosa);

	TipoOggetto prendi(Class<TipoOggetto> classe, TipoChiave codice, TipoOggetto cosa);

	TipoOggetto prendi(Class<TipoOggetto> classe, TipoChiave codice);

	/**
	 * May return null when no restriction class can be instantiated.
	 */
	Persistito istanziaRestrizioneAccesso();

	/**
	 * Copia gli oggetti in base alla restrizione vecchia, assegnando loro quella
	 * nuova.
	 * 
	 * @param classe       la classe i cui oggetti vanno copiati.
	 * @param restrNuova   la restrizione di accesso da assegnare.
	 * @param restrVecchia la restrizione vecchia.
	 */
	void copia(Class<TipoOggetto> classe, Persistito restrNuova, Persistito restrVecchia);

	Map<Object, Number> raggruppa(List<Criterion> vincoli, String proprieta);

}
