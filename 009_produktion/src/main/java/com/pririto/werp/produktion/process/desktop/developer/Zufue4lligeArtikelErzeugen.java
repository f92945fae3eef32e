/*
 * Fills an article repository with 400,000 random articles, saved one at a time. Each one is
 * either a Baugruppe (taken when nextDouble() < 0.3) or an Einzelteil, with a random
 * Artikelnummer, description text, revision, Erfüllungsweg and Oberflächenbehandlung value.
 * Stücklisten of Baugruppen are drawn from the articles already saved, so the pool of possible
 * references grows as the loop runs.
 */
package com.pririto.werp.produktion.process.desktop.developer;

import com.pririto.base.datatypes.collections.RandomEntryOf;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import org.apache.commons.lang3.RandomStringUtils;
import com.pririto.werp.domain.artikel.Artikel;
import com.pririto.werp.domain.artikel.ArtikelRepository;
import com.pririto.werp.domain.artikel.Artikeleigenschaft;
import com.pririto.werp.domain.artikel.Artikelnummer;
import com.pririto.werp.domain.artikel.Artikelreferenz;
import com.pririto.werp.domain.artikel.Artikelrevision;
import com.pririto.werp.domain.artikel.Baugruppe;
import com.pririto.werp.domain.artikel.Einzelteil;
import com.pririto.werp.domain.erfufcllung.schritt.ArbeitsschrittRepository;
import com.pririto.werp.domain.erfufcllung.weg.Erfufcllungsweg;
import com.pririto.werp.domain.erfufcllung.weg.ErfufcllungswegRepository;
import com.pririto.werp.domain.session.WerpSession;
import com.pririto.werp.process.generic.WerpProcess;
import com.pririto.werp.produktion.model.repository.BeschreibbaresArtikelRepository;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Zufue4lligeArtikelErzeugen extends WerpProcess
{
    
    public Zufue4lligeArtikelErzeugen(final WerpSession session)
    {
        super(session);
    }
    
    public void activateFor(
        final BeschreibbaresArtikelRepository artikel,
        final ErfufcllungswegRepository erfüllungswege,
        final ArbeitsschrittRepository arbeitsschritte)
    {
        final Random rng = new Random();
        
        final int anzahl = 400_000;
        for(int i = 0; i < anzahl; ++i)
        {
            Artikel<?> neu = null;
            // nextDouble() is uniform in [0, 1), so about 30 % of the articles become Baugruppen;
            // for example, 0.29 picks a Baugruppe and 0.3 an Einzelteil.
            if(rng.nextDouble() < 0.3)
                neu = zufälligeBaugruppe(rng, erfüllungswege, artikel);
            else
                neu = zufälligesEinzelteil(rng, erfüllungswege);
            
            try
            {
                // An IOException is logged with an empty message and the loop goes on with the
                // next article.
                artikel.speichere(neu);
            } catch(final IOException e)
            {
                getLogger().error("", e);
            }
        }
    }
    
    private Einzelteil zufälligesEinzelteil(final Random rng, final ErfufcllungswegRepository erfüllungswege)
    {
        // The repeated values weight the draw: 0 makes up five of the eight entries, 1 two and 2
        // one.
        final Integer[] possibleRevisions = {0, 0, 0, 0, 0, 1, 1, 2};
        final Einzelteil result = new Einzelteil(
            new Artikelnummer(randomText(20)),
            randomText(40),
            new Artikelrevision(RandomEntryOf.array(possibleRevisions).using(rng)),
            zufälligerErfüllungsweg(rng, erfüllungswege).identifier());
        
        // The Oberflächenbehandlung property gets a random 10-character text.
        result.mitEigenschaft(Artikeleigenschaft.Oberflächenbehandlung, randomText(10));
        return result;
    }
    
    private Erfufcllungsweg zufälligerErfüllungsweg(final Random rng, final ErfufcllungswegRepository erfüllungswege)
    {
        // All Erfüllungswege are copied into a list on every call, so once per article. An empty
        // repository makes rng.nextInt(0) throw IllegalArgumentException.
        final List<Erfufcllungsweg> alle = IterableUtil.asList(erfüllungswege.alle());
        final int index = rng.nextInt(alle.size());
        return alle.get(index);
    }
    
    private Baugruppe zufälligeBaugruppe(final Random rng, final ErfufcllungswegRepository erfüllungswege, final ArtikelRepository artikel)
    {
        final Integer[] possibleRevisions = {0, 0, 0, 0, 0, 1, 1, 2};
        final Baugruppe result = new Baugruppe(
            new Artikelnummer(randomText(20)),
            randomText(40),
            new Artikelrevision(RandomEntryOf.array(possibleRevisions).using(rng)),
            zufälligerErfüllungsweg(rng, erfüllungswege).identifier());
        
        result.mitEigenschaft(Artikeleigenschaft.Oberflächenbehandlung, randomText(10));
        
        // Stückliste positions start at 1 and rise by one per reference. The quantity
        // rng.nextInt(5) lies between 0 and 4, so a position with quantity 0 can occur.
        int position = 1;
        for(final Artikelreferenz each : zufälligerStücklisteneintrag(rng, artikel))
        {
            result.fügeInStücklisteEin(position, rng.nextInt(5), each);
            ++position;
        }
        return result;
    }
    
    private Iterable<Artikelreferenz> zufälligerStücklisteneintrag(final Random rng, final ArtikelRepository artikel)
    {
        // Yields 0 to 19 references, and the same article may be drawn more than once. With no
        // saved articles there is nothing to reference, so the list stays empty.
        final List<Artikel<?>> alle = IterableUtil.asList(artikel.alle());
        final int schritte = alle.isEmpty() ? 0 : rng.nextInt(20);
        final Supplier<Artikelreferenz> zufälligeReferenz = () -> {
            final int index = rng.nextInt(alle.size());
            return alle.get(index).referenz();
        };
        // limit(schritte) bounds the otherwise endless generated stream, and the references are
        // collected into a new list.
        return Stream.generate(zufälligeReferenz)
            .limit(schritte)
            .collect(Collectors.toList());
    }
    
    private static String randomText(final int länge)
    {
        // With both letters and numbers set to true, RandomStringUtils yields a string of exactly
        // the given length made of letters and digits.
        return RandomStringUtils.random(länge, true, true);
    }
}
