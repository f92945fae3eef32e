/*
 * Event news recording when the application finished starting and how long the start took;
 * described puts both values into a German sentence.
 */
package com.pririto.base.application.startup.news;

import com.pririto.base.eventbus.News;

import java.time.Duration;
import java.time.LocalDateTime;

public class AnwendungVollstue4ndigGestartet implements News {

	private final LocalDateTime zeitpunkt;

	private final Duration startdauer;


	/**
	 * The timestamp is taken at the moment of this call, not when the start began; startdauer is
	 * passed through unchanged.
	 */
	public static AnwendungVollstue4ndigGestartet jetzt(Duration startdauer) {
		return new AnwendungVollstue4ndigGestartet(LocalDateTime.now(), startdauer);
	}


	public AnwendungVollstue4ndigGestartet(LocalDateTime zeitpunkt, Duration startdauer) {
		this.zeitpunkt = zeitpunkt;
		this.startdauer = startdauer;
	}


	public Duration startdauer() {
		return startdauer;
	}


	public LocalDateTime zeitpunkt() {
		return zeitpunkt;
	}


	@Override
	public String described() {
		return "Anwendung vollständig um " + zeitpunkt + " gestartet, mit einer Startdauer von " + startdauer;
	}
}
