package com.pririto.werp.module.datenspeicherung.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririto.base.datatypes.collections.iterable.TransformingIterable;
import com.pririto.base.io.virtual.VirtualFile;
import com.pririto.base.io.writer.WriteTo;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Gemeinsame Hilfsmittel für das Lesen und Schreiben von Json-Daten.
 */
public abstract class JsonBasedPersistence extends LoggedObject {
    /** Einmal erzeugte Instanz, um Daten einheitlich in Json zu übersetzen. */
    private final Gson jsonDriver;
    
    /**
     * A single Gson instance is built here and reused for every read and write. Gson instances are
     * thread-safe, so sharing one is fine.
     */
    public JsonBasedPersistence() {
        // Pretty printing makes written files indented and multi-line, and reading is unaffected.
        jsonDriver = new GsonBuilder().setPrettyPrinting().create();
    }


    /**
     * Gibt die typische Dateiendung an.
     * @return Passende Dateiendung.
     */
    public String dateiendung() {
        // The extension includes the leading dot, so callers append it directly to a base name.
        return ".json";
    }

    /**
     * Gibt das Json-Objekt zum Feld.
     * @param data Eingelesene Json-Struktur.
     * @param eintrag Name des Feldes.
     * @return Gefundener Wert.
     */
    protected JsonObject jsonObjectFrom(Map<String, Object> data, String eintrag) {
        // Returns null for a missing key. A value of any type other than JsonObject throws
        // ClassCastException.
        return (JsonObject) data.get(eintrag);
    }

    /**
     * Gibt die Zahl zum Feld.
     * @param data Eingelesene Json-Struktur.
     * @param eintrag Name des Feldes.
     * @return Gefundener Wert.
     */
    protected int integerFrom(Map<String, Object> data, String eintrag) {
        // The value must be a Double, as Gson yields for numbers in untyped maps, and a missing
        // key throws NullPointerException on unboxing. Rounding goes half up, so 2.5 gives 3 and
        // -2.5 gives -2. The long result is narrowed to int, so 3e9 becomes -1294967296.
        return (int) Math.round((double) data.get(eintrag));
    }


    /**
     * Gibt die gerundeten Zahlen zum Feld.
     * @param data Eingelesene Json-Struktur.
     * @param eintrag Name des Feldes.
     * @return Gefundener Wert.
     */
    protected List<Integer> integersFrom(Map<String, Object> data, String eintrag) {
        List<Double> unrounded = (List<Double>) data.get(eintrag);
        // Each element is rounded to long and then truncated to int, so [1.4, 2.5] gives [1, 3]. A
        // missing key throws NullPointerException here, and a non-Double element throws
        // ClassCastException while streaming.
        return unrounded.stream().map(Math::round).map(Long::intValue).collect(Collectors.toList());
    }

    /**
     * Gibt den Text zum Feld.
     * @param data Eingelesene Json-Struktur.
     * @param eintrag Name des Feldes.
     * @return Gefundener Wert.
     */
    protected String stringFrom(Map<String, Object> data, String eintrag) {
        return (String) data.get(eintrag);
    }

    /**
     * Gibt den Wahrheitswert zum Feld.
     * @param data Eingelesene Json-Struktur.
     * @param eintrag Name des Feldes.
     * @return Gefundener Wert.
     */
    protected boolean booleanFrom(Map<String, Object> data, String eintrag) {
        // A missing key throws NullPointerException on unboxing.
        return (boolean) data.get(eintrag);
    }

    /**
     * Gibt die Texte zum Feld.
     * @param data Eingelesene Json-Struktur.
     * @param eintrag Name des Feldes.
     * @return Gefundener Wert.
     */
    protected List<String> stringsFrom(Map<String, Object> data, String eintrag) {
        @SuppressWarnings("unchecked")
        List<String> result = (List<String>) data.get(eintrag);
        // The cast is unchecked and element types are not verified, so a wrong element fails only
        // where it is read. A missing key gives null.
        return result;
    }

    /**
     * Gibt das verschachtelte Objekt zum Feld.
     * @param data Eingelesene Json-Struktur.
     * @param eintrag Name des Feldes.
     * @return Gefundener Wert.
     */
    protected Map<String, Object> objectFrom(Map<String, Object> data, String eintrag) {
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>) data.get(eintrag);
        return result;
    }

    /**
     * Gibt die Liste verschachtelter Objekte zum Feld.
     * @param data Eingelesene Json-Struktur.
     * @param eintrag Name des Feldes.
     * @return Gefundener Wert.
     */
    protected List<Map<String, Object>> objectListFrom(Map<String, Object> data, String eintrag) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> result = (List<Map<String, Object>>) data.get(eintrag);
        // Neither the list nor its maps are checked here, and a missing key gives null.
        return result;
    }

    /**
     * Wandelt eine Map in ein Json-Object um.
     * @param data zu übersetzende daten.
     * @return übersetztes Ergebnis.
     */
    protected JsonObject jsonify(Map<String, String> data) {
        final JsonObject result = new JsonObject();
        // Property order follows the map's iteration order.
        data.forEach((k, v) -> result.addProperty(k, v));
        return result;
    }

    /**
     * Wandelt eine Liste von Objekten in ein Json-Array um.
     * @param <A> Typ der beinhalteten Elemente.
     * @param list Umzuwandelnde Elemente.
     * @param conversion Umwandlung eines Elements in Json.
     * @return Umgewandelte Daten.
     */
    protected <A> JsonArray objectArray(Iterable<A> list, Function<A, JsonElement> conversion) {
        return objectArray(new TransformingIterable<>(conversion, list));
    }

    /**
     * Wandelt eine Liste von Objekten in ein Json-Array um.
     * @param list interne Objektelemente.
     * @return Umgewandelte Daten.
     */
    protected JsonArray objectArray(Iterable<? extends JsonElement> list) {
        final JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    /**
     * Wandelt eine Liste von Objekten in ein Json-Array aus Texten um.
     * @param <A> Typ der beinhalteten Elemente.
     * @param list Umzuwandelnde Elemente.
     * @param conversion Umwandlung eines Elements in Text.
     * @return Umgewandelte Daten.
     */
    protected <A> JsonArray stringArray(Iterable<A> list, Function<A, String> conversion) {
        return stringArray(new TransformingIterable<>(conversion, list));
    }

    /**
     * Wandelt eine Liste von Texten in ein Json-Array um.
     * @param list interne Objektelemente.
     * @return Umgewandelte Daten.
     */
    protected JsonArray stringArray(Iterable<? extends String> list) {
        final JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    /**
     * Wandelt eine Liste von Zahlen in ein Json-Array um.
     * @param list interne Objektelemente.
     * @return Umgewandelte Daten.
     */
    protected JsonArray numberArray(Iterable<? extends Number> list) {
        final JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }

    /**
     * Erzeugt eine Json-Struktur an einem erwarteten Ort im Dateisystem.
     * @param data Zu schreibende Struktur.
     * @param inDatei Zieldatei unter virtuellem Dateisystem.
     * @throws IOException Beim Schreiben ist ein Fehler aufgetreten.
     */
    protected void schreibe(JsonElement data, VirtualFile inDatei) throws IOException {
        // The file is created before WriteTo opens it for writing.
        inDatei.createAsFile();
        WriteTo.virtualFile(inDatei).using(new WriteTo.Writing() {
            
            @Override
            public void writeTo(PrintWriter writer) throws IOException {
                // Goes through json() instead of the field, so a subclass overriding json() also
                // changes the written format.
                json().toJson(data, writer);
            }
        });
    }

    /**
     * Gibt das Driverobjekt nach Außen frei.
     * @return Json-Driverobjekt.
     */
    protected Gson json() { return jsonDriver; }
}
