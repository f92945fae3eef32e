/*
 * Draws entries of a production process as Swing components. Each Prozessbildeintrag wraps a
 * production-list entry, collects child entries and a list of orders, and paints the entry's
 * coordinate as text.
 */
package com.pririto.werp.produktion.output;

import com.pririto.werp.domain.erfufcllung.auftrag.Arbeitsauftrag;
import com.pririto.werp.domain.erfufcllung.produktion.Produktionslisteneintrag;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class Prozessbild {

	public void zeichne(Iterable<Prozessbildeintrag> einträge) {

	}

	/**
	 * Ein Eintrag vom Prozessbild, dem weitere Einträge untergeordnet werden können.
	 */
	public static class Prozessbildeintrag extends JComponent {
		private static final long serialVersionUID = 3109697828030867022L;

		private final Produktionslisteneintrag listeneintrag;
		private final List<Prozessbildeintrag> untergeordnet;
		private final List<Arbeitsauftrag> aufträge;

		public Prozessbildeintrag(Produktionslisteneintrag listeneintrag) {
			this.listeneintrag = listeneintrag;
			this.untergeordnet = new ArrayList<>();
			this.aufträge = new ArrayList<>();
		}

		/**
		 * Children are appended in call order; the same entry added twice appears twice.
		 */
		public void mitUntergeordnetem(Prozessbildeintrag untereintrag) {
			untergeordnet.add(untereintrag);
		}

		@Override
		protected void paintComponent(Graphics graphics) {
			Graphics2D g = (Graphics2D) graphics;
			g.setColor(Color.black);
			// The coordinate text is drawn in black with its baseline 20 pixels below the
			// component's top-left corner.
			g.drawString(listeneintrag.koordinate().alsText(), 0, 20);

			super.paintComponent(g);
		}
	}
}
