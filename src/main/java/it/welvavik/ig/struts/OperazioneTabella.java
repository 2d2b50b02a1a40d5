/*
 * Enumerates five table operations, MODIFICA through CERCACODICE, without behaviour.
 */
package it.welvavik.ig.struts;

public enum OperazioneTabella {
	MODIFICA, NUOVO, ELIMINA, RICERCA, CERCACODICE
}
