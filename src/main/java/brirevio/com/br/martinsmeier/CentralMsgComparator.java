/*
 * Comparator that sorts the message centre's messages, smallest id first.
 */
package brirevio.com.br.martinsmeier;

import brirevio.com.br.martinsmeier.model.CentralMsg;

import java.util.Comparator;

/**
 * Orders messages by id.
 */
class CentralMsgComparator implements Comparator<CentralMsg> {

  final CentralMsgActivity activity;

  CentralMsgComparator(CentralMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public int compare(CentralMsg m1, CentralMsg m2) {
    // Integer.compare cannot overflow the way a subtraction of two far-apart ids could; for
    // example, id 3 sorts before id 7.
    return Integer.compare(m1.getId(), m2.getId());
  }
}
