package com.pririto.werp.engine.repository.news;

import com.pririto.base.eventbus.News;

/**
 * Nachricht um alle Entitätencaches aufzulösen.
 */
public class AlleCachesLeeren implements News {
	// Markernachricht ohne Inhalt.
}
