/*
 * Adapts RenderAsPDF to Dokumenterstellung: to() binds the output stream, and given() does nothing
 * until it has been called.
 */
package com.pririto.werp.module.render.pdf;

import com.pririto.werp.domain.publishing.Report;
import com.pririto.werp.periphery.dokumenterstellung.Dokumenterstellung;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Optional;

public class PDFDokumenterstellung implements Dokumenterstellung
{
	private Optional<RenderAsPDF> render = Optional.empty();

	@Override
	public Dokumenterstellung to(final OutputStream target)
	{
		// A later call replaces the renderer, so only the last stream receives output.
		render = Optional.of(RenderAsPDF.to(target));
		return this;
	}

	@Override
	public void given(final Report report) throws IOException
	{
		if (render.isEmpty())
			return;

		render.get().given(report);
	}
}
