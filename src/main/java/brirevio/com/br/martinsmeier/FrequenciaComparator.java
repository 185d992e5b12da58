/*
 * Comparator the attendance screen sorts passes with; it parses both times with one shared
 * formatter and falls back to text order.
 */
package brirevio.com.br.martinsmeier;

import brirevio.com.br.martinsmeier.model.Frequencia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Orders passes by their date and time (dd/MM/yyyy HH:mm), oldest first.
 */
class FrequenciaComparator implements Comparator<Frequencia> {

    final MainActivity activity;
    private final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    FrequenciaComparator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Frequencia f1, Frequencia f2) {
        try {
            return format.parse(f1.getHorario()).compareTo(format.parse(f2.getHorario()));
        } catch (ParseException e) {
            // Used when either time does not match the pattern, such as the empty string
            // Frequencia stores for a missing time; text order compares the day first.
            return f1.getHorario().compareTo(f2.getHorario());
        }
    }
}
