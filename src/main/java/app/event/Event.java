/*
 * Immutable event pairing a required payload with a priority. Equality and hashing combine both
 * fields. toString prints them alongside fixed null text for code, product data and context.
 */
package app.event;

import androidx.annotation.NonNull;

public final class Event {
  @NonNull
  public final Priority priority;
  @NonNull
  public final Object payload;

  public Event(@NonNull Object payload, @NonNull Priority priority) {
    super();
    if (payload == null) {
            throw new NullPointerException("Null payload");
        } else {
            this.payload = payload;
            this.priority = priority;
        }
  }

  @Override
  public final String toString() {
    return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + ", productData=null, eventContext=null}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof Event)) {
      return false;
    } else {
      Event other = (Event)o;
      return this.payload.equals(other.payload) && this.priority.equals(other.priority);
    }
  }

  @Override
  public final int hashCode() {
    // The multiplications overflow and wrap in int arithmetic, and the priority hash is mixed in
    // by XOR after the payload step.
    int hash = (1000003 * 1000003 ^ this.payload.hashCode()) * 1000003;
    return (this.priority.hashCode() ^ hash) * -721379959;
  }
}
