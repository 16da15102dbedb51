/*
 * Holds the token kind numbers, lexical state numbers and printable token images used by the
 * dalraRex formula lexer and parser. tokenImage is indexed by token kind, so each constant's value
 * picks its text: for example, SOMEWHERE = 28 gives "SW" and Eventually = 13 gives "EF".
 */
package dalraRex;

public interface dalraRexConstants {
  int EOF = 0;
  int SINGLE_LINE_COMMENT = 7;
  int FORMAL_COMMENT = 10;
  int MULTI_LINE_COMMENT = 11;
  int Eventually = 13;
  int EX = 14;
  int EG = 15;
  int EU = 16;
  int AF = 17;
  int AX = 18;
  int Allways = 19;
  int AU = 20;
  int FORALL = 21;
  int EXISTS = 22;
  int OR = 23;
  int AND = 24;
  int NEGATION = 25;
  int IPLICATION = 26;
  int LOGICALEQUAVALENCE = 27;
  int SOMEWHERE = 28;
  int EVERYWHERE = 29;
  int COMPOSITION = 30;
  int HIDING = 31;
  int REVELATION = 32;
  int PLACEMENT = 33;
  int INACTIVITY = 34;
  int AMBIENTSTART = 35;
  int AMBIENTEND = 36;
  int TRUE = 37;
  int FALSE = 38;
  int CONGRUENCE = 39;
  int BLOCKSTART = 40;
  int BLOCKEND = 41;
  int ENDOFFORM = 42;
  int IDENTIFIER = 43;
  int LETTER = 44;
  int PART_LETTER = 45;

  /**
   * Lexical states are numbered apart from token kinds, so DEFAULT sharing 0 with EOF is no clash.
   */
  int DEFAULT = 0;
  int IN_FORMAL_COMMENT = 1;
  int IN_MULTI_LINE_COMMENT = 2;

  /**
   * Entries 1 to 6 are whitespace images with no named kind, and entries 8 and 12 have only
   * generic placeholder text.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\r\\n\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\f\"",
    "<SINGLE_LINE_COMMENT>",
    "<token of kind 8>",
    "\"/*\"",
    "\"*/\"",
    "\"*/\"",
    "<token of kind 12>",
    "\"EF\"",
    "\"EX\"",
    "\"EG\"",
    "\"EU\"",
    "\"AF\"",
    "\"AX\"",
    "\"AG\"",
    "\"AU\"",
    "\"forall\"",
    "\"exists\"",
    "\"+\"",
    "\"*\"",
    "\"-\"",
    "\"=>\"",
    "\"==\"",
    "\"SW\"",
    "\"EW\"",
    "\"|\"",
    "\"hid\"",
    "\"rev\"",
    "\"pla\"",
    "\"0\"",
    "\"[\"",
    "\"]\"",
    "\"T\"",
    "\"F\"",
    "\"::=\"",
    "\"{\"",
    "\"}\"",
    "\";\"",
    "<IDENTIFIER>",
    "<LETTER>",
    "<PART_LETTER>",
  };

}
