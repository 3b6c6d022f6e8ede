/*
 * Value type wrapping a non-null encoding name, with equality and hash based only on that name.
 */
package app.event;

import androidx.annotation.NonNull;

import text.StringJoiner;

public final class Encoding {
  @NonNull
  public final String name;

  public Encoding(@NonNull String name) {
    super();
    if (name == null) {
            throw new NullPointerException("name is null");
        } else {
            this.name = name;
        }
  }

  @Override
  public final String toString() {
    return StringJoiner.concat(new StringBuilder("Encoding{name=\""), this.name, "\"}");
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof Encoding)) {
      return false;
    } else {
      Encoding other = (Encoding)o;
      return this.name.equals(other.name);
    }
  }

  @Override
  public final int hashCode() {
    int hash = 1000003;
    // XORs a fixed constant with the name's hash; for "a" (hash 97) this gives 1000003 ^ 97 =
    // 999970.
    return hash ^ this.name.hashCode();
  }
}
