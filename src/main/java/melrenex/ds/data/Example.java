/*
 * Serializable pair of an example sentence and its translation, so the ResultPage intent can carry
 * a list of them as one extra.
 */
package melrenex.ds.data;

import java.io.Serializable;

public class Example implements Serializable {
    private final String exLang1;
    private final String exLang2;

    public Example(String exLang1, String exLang2) {
        this.exLang1 = exLang1;
        this.exLang2 = exLang2;
    }

    public String getExLang1() {
        return exLang1;
    }

    public String getExLang2() {
        return exLang2;
    }
}
