/*
 * Stores the comments of each context as text files in that context's own subdirectory of the base
 * directory. The subdirectory name comes from Dateiname.gültigFür applied to the context's
 * representation. Each file is named after the comment's time, to the second, plus ".txt". Its
 * first line holds the author's full name and the remaining lines hold the text. schreibe creates
 * the directory and file. alleFür hands out suppliers that read a file only when called.
 * Unreadable files yield a logged placeholder comment instead of an exception.
 */
package com.pririto.werp.produktion.domain.kommentar;

import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.io.reader.LinesOf;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.buffer.DirectChunkBuffer;
import com.pririto.werp.domain.kommentar.Kommentar;
import com.pririto.werp.domain.kommentar.KommentarRepository;
import com.pririto.werp.domain.kommentar.Kommentarkontext;
import com.pririto.werp.engine.filesystem.Dateiname;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

/** Legt die Kommentare an einem Kontext in einem eigenen verzeichnis nacheinander ab. */
public class VerzeichnisbasiertesKommentarRepository extends LoggedObject implements KommentarRepository {

    /**
     * Used both when naming new files and when listing them, so files with any other ending in a
     * context directory are never read as comments.
     */
    private static final String dateiendung = ".txt";
    /**
     * Fourteen digits from year down to second; two comments in one context written within the
     * same second get the same file name.
     */
    private static final DateTimeFormatter zeitpunktformat =
            DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private final VirtualFile basisverzeichnis;

    public VerzeichnisbasiertesKommentarRepository(final VirtualFile basisverzeichnis) {
        this.basisverzeichnis = basisverzeichnis;
    }

    /**
     * True only once the directory exists, which in this class happens through the first schreibe
     * for that context.
     */
    public boolean kenntKontext(final Kommentarkontext kontext) {
        return existierendesVerzeichnisFür(kontext).isPresent();
    }

    /**
     * Every subdirectory becomes a context under its directory name, which is the sanitized name
     * and not necessarily the representation it was created from.
     */
    public Stream<Kommentarkontext> verfügbareKontexte() {
        Iterable<VirtualFile> unterverzeichnisse = basisverzeichnis.subdirectories();
        return IterableUtil.asStream(unterverzeichnisse)
                .map(VirtualFile::getName)
                .map(Kommentarkontext::new);
    }

    @Override
    public Stream<Supplier<Kommentar>> alleFür(final Kommentarkontext kontext) {
        // Yields an empty stream when the context has no directory; each supplier rereads and
        // reparses its file on every get.
        return existierendesVerzeichnisFür(kontext).stream()
                .flatMap(
                        vf -> {
                            Iterable<VirtualFile> kommentardateien =
                                    vf.listAllFilesEndingOn(dateiendung);
                            return IterableUtil.asStream(kommentardateien)
                                    .map(kd -> () -> ladeAus(kd, kontext));
                        });
    }

    /**
     * The name without extension must parse as a time stamp. An empty file makes next() throw
     * NoSuchElementException. Both cases, and read errors, end in the "FEHLER" comment stamped
     * with the current time.
     */
    protected Kommentar ladeAus(final VirtualFile datei, final Kommentarkontext kontext) {
        try {
            LocalDateTime timestamp =
                    LocalDateTime.parse(datei.nameWithoutExtension(), zeitpunktformat);
            List<String> zeilen = LinesOf.virtualFile(datei);
            Iterator<String> alleZeilen = zeilen.iterator();
            String autor = alleZeilen.next();
            // Lines after the first are rejoined with "\n", reversing how schreibe split them.
            DirectChunkBuffer text = new DirectChunkBuffer("\n");
            while (alleZeilen.hasNext()) {
                text.add(alleZeilen.next());
            }
            return new Kommentar(kontext, () -> autor, timestamp, text.toString());
        } catch (DateTimeParseException | NoSuchElementException | IOException e) {
            getLogger().error("Fehler beim Einlesen eines Kommentars aus " + datei, e);
            return new Kommentar(kontext, () -> "FEHLER", LocalDateTime.now(), "FEHLER");
        }
    }

    @Override
    public void schreibe(final Kommentar neu) throws IOException {
        // mkdirs comes before createFile so the first comment of a new context can be written.
        VirtualFile verzeichnis = verzeichnisFür(neu.kontext());
        verzeichnis.mkdirs();

        String dateiname = zeitpunktformat.format(neu.zeitpunkt()) + dateiendung;
        System.out.println(dateiname);
        VirtualFile datei = verzeichnis.createFile(dateiname);
        DirectChunkBuffer inhalt = new DirectChunkBuffer("\n");
        // The author goes on the first line because ladeAus takes that line as the author.
        inhalt.add(neu.autor().vollerName());
        neu.textZeilenweise().forEach(inhalt::add);
        datei.setContentTo(inhalt.asString());
    }

    protected Optional<VirtualFile> existierendesVerzeichnisFür(Kommentarkontext kontext) {
        // Builds the path without checking it; only an existing directory counts as present.
        VirtualFile maybePresent = verzeichnisFür(kontext);
        if (maybePresent.isDirectory()) {
            return Optional.of(maybePresent);
        }
        return Optional.empty();
    }

    protected VirtualFile verzeichnisFür(final Kommentarkontext kontext) {
        // Several representations that map to the same valid name share one directory.
        String gültigerName = Dateiname.gültigFür(kontext.repräsentation());
        return basisverzeichnis.getChild(gültigerName);
    }
}
