/*
 * News message for the event bus that carries a newly created Artikel, holding only its reference
 * and returning it unchanged from artikel().
 */
package com.pririto.werp.domain.artikel.news;

import com.pririto.base.eventbus.News;
import com.pririto.werp.domain.artikel.Artikel;

public class ArtikelNeuErstellt implements News {
	private final Artikel<?> neuErstellt;

	public ArtikelNeuErstellt(Artikel<?> neuErstellt) {
		this.neuErstellt = neuErstellt;
	}

	public Artikel<?> artikel() {
		return this.neuErstellt;
	}
}
