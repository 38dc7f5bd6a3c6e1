/*
 * Builds, once when the class initializes, an int table indexed by GPUFilterType ordinal whose
 * entries are fixed case numbers 1 to 554, so a switch can use a stable number rather than the
 * ordinal itself. The static initializer is a chain of independent try blocks, each with one job:
 * look up a constant, read its ordinal and store that constant's number in the matching slot. If
 * the loaded GPUFilterType has no field by a referenced name, the reference raises
 * NoSuchFieldError; the catch swallows it, the slot keeps its default 0, and the chain goes on to
 * the next block. All shared state is this one static array, which the initializer fills and
 * readers then index by ordinal.
 */
package org.ixvoro.sys.filter.gpu;

// Maps each GPUFilterType ordinal to a fixed case index for switch statements.
class GPUFilterTypeSwitchMap {
   /**
    * Sized from values().length, so every ordinal of the loaded enum is a valid index and no store
    * below can fall outside the array. New int arrays are zero-filled and no block stores 0, so a
    * slot left unwritten reads 0, which marks a constant with no case number here. Calling
    * values() also forces GPUFilterType to initialize before the first store runs.
    */
   static final int[] gpuFilterTypeMap = new int[GPUFilterType.values().length];

   static {
      // TEST takes 1. If TEST has ordinal 0, slot 0 holds 1. If TEST later sits at ordinal 7, slot
      // 7 holds 1 and its case number is unchanged. That stability is why numbers are stored by
      // ordinal and not used as ordinals.
      try {
         // The empty catch swallows only NoSuchFieldError, which the JVM raises when the loaded
         // GPUFilterType lacks this field. Any other throwable from this line is not caught,
         // including a failure inside GPUFilterType's own initialization, and it aborts this
         // class's initialization.
         gpuFilterTypeMap[GPUFilterType.TEST.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      // NOFILTER takes 2. The blocks do not depend on each other. If the TEST field were absent,
      // the block above would be skipped, yet this one would still store 2. When a constant goes
      // missing, no other number shifts; its own number is simply left unused.
      try {
         gpuFilterTypeMap[GPUFilterType.NOFILTER.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      // F1 takes 3, and the F-suffixed constants continue with suffix plus 2, because TEST and
      // NOFILTER already hold 1 and 2. F10 therefore gets 12 and F94 gets 96.
      try {
         gpuFilterTypeMap[GPUFilterType.F1.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }

      // F2 takes 4. If the enum declares TEST, NOFILTER and then F1 onward with nothing between
      // them, each stored number here equals ordinal plus 1: F2 at ordinal 3 gets 4. Nothing
      // relies on that match, and it breaks once a constant is inserted earlier.
      try {
         gpuFilterTypeMap[GPUFilterType.F2.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F3.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F4 takes 6. The JVM runs this whole initializer under the class initialization lock
         // before any other thread can read gpuFilterTypeMap through this class. Readers therefore
         // see the finished table, never a half-filled one.
         gpuFilterTypeMap[GPUFilterType.F4.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F5.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F6 takes 8. If something other than NoSuchFieldError escapes a block, class
         // initialization fails. Later uses of this class in the same class loader then fail with
         // NoClassDefFoundError rather than reading a partial table.
         gpuFilterTypeMap[GPUFilterType.F6.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F7.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F8 takes 10. To add a constant, append one more try block with the next unused number.
         // Existing literals stay as they are, so the slots that callers already rely on keep
         // their values.
         gpuFilterTypeMap[GPUFilterType.F8.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F9.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F10 takes 12. Each store writes only the slot for its own constant's ordinal. Distinct
         // enum constants have distinct ordinals, so values written earlier, such as the 3 for F1,
         // are left intact.
         gpuFilterTypeMap[GPUFilterType.F10.ordinal()] = 12;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F11.ordinal()] = 13;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F12.ordinal()] = 14;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F13.ordinal()] = 15;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F14.ordinal()] = 16;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F15 takes 17. Because the blocks write different slots, running them in another order
         // would give the same table, as long as each block keeps its own literal.
         gpuFilterTypeMap[GPUFilterType.F15.ordinal()] = 17;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F16.ordinal()] = 18;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F17.ordinal()] = 19;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F18.ordinal()] = 20;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F19.ordinal()] = 21;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F20.ordinal()] = 22;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F21 takes 23. A lookup with any ordinal yields either one of these literals or 0. A
         // reader that gets 0 is holding a constant that no block here names, or one whose field
         // the loaded enum lacked.
         gpuFilterTypeMap[GPUFilterType.F21.ordinal()] = 23;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F22.ordinal()] = 24;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F23.ordinal()] = 25;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F24.ordinal()] = 26;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F25.ordinal()] = 27;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F26.ordinal()] = 28;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F27 takes 29. The stored numbers run only from 1 to 554, so the int elements hold them
         // with room to spare, and no arithmetic is done on them here.
         gpuFilterTypeMap[GPUFilterType.F27.ordinal()] = 29;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F28.ordinal()] = 30;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F29.ordinal()] = 31;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F30.ordinal()] = 32;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F31.ordinal()] = 33;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F32.ordinal()] = 34;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F33 takes 35, which is suffix 33 plus 2. The offset holds because no other constant is
         // numbered between TEST, NOFILTER and the F-run.
         gpuFilterTypeMap[GPUFilterType.F33.ordinal()] = 35;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F34.ordinal()] = 36;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F35.ordinal()] = 37;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F36.ordinal()] = 38;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F37.ordinal()] = 39;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F38.ordinal()] = 40;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F39.ordinal()] = 41;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F40 takes 42. The table is read by ordinal, not by name. If F40 sits at ordinal 41,
         // slot 41 holds 42, and the two numbers differ by one only for as long as the enum layout
         // stays as it is.
         gpuFilterTypeMap[GPUFilterType.F40.ordinal()] = 42;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F41.ordinal()] = 43;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F42.ordinal()] = 44;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F43.ordinal()] = 45;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F44.ordinal()] = 46;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F45.ordinal()] = 47;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F46.ordinal()] = 48;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F47.ordinal()] = 49;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F48.ordinal()] = 50;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F49 takes 51. A block costs nothing after class initialization: a lookup is one array
         // read, for example gpuFilterTypeMap[k] for a constant with ordinal k.
         gpuFilterTypeMap[GPUFilterType.F49.ordinal()] = 51;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F50.ordinal()] = 52;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F51.ordinal()] = 53;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F52.ordinal()] = 54;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F53.ordinal()] = 55;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F54.ordinal()] = 56;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F55.ordinal()] = 57;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F56.ordinal()] = 58;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F57 takes 59. If this one field were absent from the loaded enum, 59 would go unused
         // and slot 59 of another constant would be untouched. Slots and case numbers are separate
         // spaces, so a gap in one leaves no gap in the other.
         gpuFilterTypeMap[GPUFilterType.F57.ordinal()] = 59;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F58.ordinal()] = 60;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F59.ordinal()] = 61;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F60.ordinal()] = 62;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F61.ordinal()] = 63;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F62.ordinal()] = 64;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F63.ordinal()] = 65;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F64.ordinal()] = 66;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F65.ordinal()] = 67;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F66 takes 68, still suffix plus 2. The numbering derives from position, so inserting a
         // block in mid-run with a new literal would not need the later literals to change.
         gpuFilterTypeMap[GPUFilterType.F66.ordinal()] = 68;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F67.ordinal()] = 69;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F68.ordinal()] = 70;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F69.ordinal()] = 71;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F70.ordinal()] = 72;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F71.ordinal()] = 73;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F72.ordinal()] = 74;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F73.ordinal()] = 75;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F74.ordinal()] = 76;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F75.ordinal()] = 77;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F76.ordinal()] = 78;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F77.ordinal()] = 79;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F78 takes 80. Every literal in the file is distinct, so two constants never share a
         // case number, and a reader can tell any two mapped constants apart by their entries.
         gpuFilterTypeMap[GPUFilterType.F78.ordinal()] = 80;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F79.ordinal()] = 81;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F80.ordinal()] = 82;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F81.ordinal()] = 83;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F82.ordinal()] = 84;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F83.ordinal()] = 85;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F84.ordinal()] = 86;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F85.ordinal()] = 87;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F86.ordinal()] = 88;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F87.ordinal()] = 89;
      } catch (NoSuchFieldError e) {
      }

      try {
         // F88 takes 90. The try covers only the assignment, so a NoSuchFieldError affects this
         // one entry, and F89 in the next block is still mapped.
         gpuFilterTypeMap[GPUFilterType.F88.ordinal()] = 90;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F89.ordinal()] = 91;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F90.ordinal()] = 92;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F91.ordinal()] = 93;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F92.ordinal()] = 94;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.F93.ordinal()] = 95;
      } catch (NoSuchFieldError e) {
      }

      // F94 closes the F-run at 96. The next block starts the OLD_ run at 97. Numbers keep rising
      // by one across run boundaries, with none held in reserve between runs.
      try {
         gpuFilterTypeMap[GPUFilterType.F94.ordinal()] = 96;
      } catch (NoSuchFieldError e) {
      }

      // OLD_T7AM takes 97. From here on the numbers no longer follow digits in the names; each
      // constant gets the next integer in listed order.
      try {
         gpuFilterTypeMap[GPUFilterType.OLD_T7AM.ordinal()] = 97;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_Y1974.ordinal()] = 98;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_ABSINTH.ordinal()] = 99;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BUENOS_AIRES.ordinal()] = 100;
      } catch (NoSuchFieldError e) {
      }

      // OLD_DENIM takes 101. OLD_DENIM_SHOT at 122 and OLD_DENIM2_SHOT at 123 are separate
      // constants with their own numbers, so a reader keying on 101 does not also match those two.
      try {
         gpuFilterTypeMap[GPUFilterType.OLD_DENIM.ordinal()] = 101;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_ROYAL_BLUE.ordinal()] = 102;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_SMOKY.ordinal()] = 103;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_TOASTER.ordinal()] = 104;
      } catch (NoSuchFieldError e) {
      }

      // OLD_BK1 to OLD_BK8 take 105 to 112, which is suffix plus 104; OLD_BK5, for example, gets
      // 109.
      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BK1.ordinal()] = 105;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BK2.ordinal()] = 106;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BK3.ordinal()] = 107;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BK4.ordinal()] = 108;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BK5.ordinal()] = 109;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BK6.ordinal()] = 110;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BK7.ordinal()] = 111;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BK8.ordinal()] = 112;
      } catch (NoSuchFieldError e) {
      }

      // OLD_SKETCH, OLD_CLASSICSKETCH and OLD_COLORSKETCH take 113, 114 and 115. Shared text in
      // the names has no effect: each is looked up as its own field and gets its own slot.
      try {
         gpuFilterTypeMap[GPUFilterType.OLD_SKETCH.ordinal()] = 113;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_CLASSICSKETCH.ordinal()] = 114;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_COLORSKETCH.ordinal()] = 115;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_KRAFT.ordinal()] = 116;
      } catch (NoSuchFieldError e) {
      }

      // OLD_OLDPHOTO takes 117 and OLD_OLDMOVIE takes 118. Names are referenced exactly as
      // spelled, so the doubled prefix is part of the field name the JVM resolves.
      try {
         gpuFilterTypeMap[GPUFilterType.OLD_OLDPHOTO.ordinal()] = 117;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_OLDMOVIE.ordinal()] = 118;
      } catch (NoSuchFieldError e) {
      }

      // The _SHOT constants take 119 to 126. This one, OLD_Y1974_SHOT at 119, is apart from
      // OLD_Y1974 at 98, so the two can be told apart by their entries.
      try {
         gpuFilterTypeMap[GPUFilterType.OLD_Y1974_SHOT.ordinal()] = 119;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_ABSINTH_SHOT.ordinal()] = 120;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_BUENOS_AIRES_SHOT.ordinal()] = 121;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_DENIM_SHOT.ordinal()] = 122;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_DENIM2_SHOT.ordinal()] = 123;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_ROYAL_BLUE_SHOT.ordinal()] = 124;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_SMOKY_SHOT.ordinal()] = 125;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OLD_TOASTER_SHOT.ordinal()] = 126;
      } catch (NoSuchFieldError e) {
      }

      // The DAT_ run covers 127 through 148, one number per constant for twenty-two constants,
      // assigned in the order listed here rather than by name or ordinal.
      try {
         gpuFilterTypeMap[GPUFilterType.DAT_BANBO.ordinal()] = 127;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_BETTERSKIN.ordinal()] = 128;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_DEEPWHITE.ordinal()] = 129;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_HDR.ordinal()] = 130;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_JDHDR.ordinal()] = 131;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_NATURALWHITE.ordinal()] = 132;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_SKINSMOOTH.ordinal()] = 133;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_SUNNY.ordinal()] = 134;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_SWEETY.ordinal()] = 135;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_ZIRAN.ordinal()] = 136;
      } catch (NoSuchFieldError e) {
      }

      // DAT_LANDIAOPATH and DAT_LANDIAO are distinct constants, so they take 137 and 138. A reader
      // that should treat both alike must accept both numbers.
      try {
         gpuFilterTypeMap[GPUFilterType.DAT_LANDIAOPATH.ordinal()] = 137;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_LANDIAO.ordinal()] = 138;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_XIAOZHEN.ordinal()] = 139;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_LOMOPATH.ordinal()] = 140;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_LOMO.ordinal()] = 141;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_HEIBAI.ordinal()] = 142;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_WEIMEI.ordinal()] = 143;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_SHENLAN.ordinal()] = 144;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_QINGXIN.ordinal()] = 145;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_FENNEN.ordinal()] = 146;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_QIUSE.ordinal()] = 147;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.DAT_HUIYI.ordinal()] = 148;
      } catch (NoSuchFieldError e) {
      }

      // ABAO2 is listed before ABAO, so it takes the lower number, 149 against 150. Here the
      // numbers follow listing order, not the digit in a name.
      try {
         gpuFilterTypeMap[GPUFilterType.ABAO2.ordinal()] = 149;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.ABAO.ordinal()] = 150;
      } catch (NoSuchFieldError e) {
      }

      // RIXI takes 151, the last number before the next run. The blocks below are indented
      // differently, which has no effect on what they store.
      try {
         gpuFilterTypeMap[GPUFilterType.RIXI.ordinal()] = 151;
      } catch (NoSuchFieldError e) {
      }
      
      // A run of fifty-four constants starts here, taking 152 through 205 in listed order. As
      // before, each entry depends only on its own constant being present.
      try {
          gpuFilterTypeMap[GPUFilterType.AMARO.ordinal()] = 152;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.MAYFAIR.ordinal()] = 153;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.RISE.ordinal()] = 154;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.HUDSON.ordinal()] = 155;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.VALENCIA.ordinal()] = 156;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.XPRO2.ordinal()] = 157;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SIERRA.ordinal()] = 158;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.WILLOW.ordinal()] = 159;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.LOFI.ordinal()] = 160;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.EARLYBIRD.ordinal()] = 161;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SUTRO.ordinal()] = 162;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.TOASTER.ordinal()] = 163;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.BRANNAN.ordinal()] = 164;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.INKWELL.ordinal()] = 165;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.WALDEN.ordinal()] = 166;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.HEFE.ordinal()] = 167;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.NASHVILLE.ordinal()] = 168;
       } catch (NoSuchFieldError e) {
       }
      
      // Y1977 takes 169, while Y1970, Y1975 and Y1980 take 171, 172 and 173. The digits in these
      // names carry no numeric weight; listing order alone sets the numbers.
      try {
          gpuFilterTypeMap[GPUFilterType.Y1977.ordinal()] = 169;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.KELVIN.ordinal()] = 170;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.Y1970.ordinal()] = 171;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.Y1975.ordinal()] = 172;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.Y1980.ordinal()] = 173;
       } catch (NoSuchFieldError e) {
       }

      // BWRetro is referenced in mixed case exactly as written. The JVM resolves field names
      // case-sensitively, so only a field spelled this way in the loaded enum fills slot ordinal
      // with 174.
      try {
          gpuFilterTypeMap[GPUFilterType.BWRetro.ordinal()] = 174;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.ASHBY.ordinal()] = 175;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.BROOKLYN.ordinal()] = 176;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.CHARMES.ordinal()] = 177;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.CLARENDON.ordinal()] = 178;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.DOGPATCH.ordinal()] = 179;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.GINGHAM.ordinal()] = 180;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.GINZA.ordinal()] = 181;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.HELENA.ordinal()] = 182;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.MAVEN.ordinal()] = 183;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.MOON.ordinal()] = 184;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SKYLINE.ordinal()] = 185;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.STINSON.ordinal()] = 186;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VESPER.ordinal()] = 187;
       } catch (NoSuchFieldError e) {
       }

      // The eighteen constants from 188 to 205 share a prefix and end in suffixes 1 to 18,
      // numbered suffix plus 187; suffix 10 lands on 197 and suffix 18 on 205.
      try {
          gpuFilterTypeMap[GPUFilterType.VSCO1.ordinal()] = 188;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO2.ordinal()] = 189;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO3.ordinal()] = 190;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO4.ordinal()] = 191;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO5.ordinal()] = 192;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO6.ordinal()] = 193;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO7.ordinal()] = 194;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO8.ordinal()] = 195;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO9.ordinal()] = 196;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO10.ordinal()] = 197;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO11.ordinal()] = 198;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO12.ordinal()] = 199;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO13.ordinal()] = 200;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO14.ordinal()] = 201;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO15.ordinal()] = 202;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO16.ordinal()] = 203;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO17.ordinal()] = 204;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VSCO18.ordinal()] = 205;
       } catch (NoSuchFieldError e) {
       }

      // SOFTLIGHT takes 206 and opens the next run. From here numbering continues in listed order
      // up to BLEND_NORMAL at 266.
      try {
         gpuFilterTypeMap[GPUFilterType.SOFTLIGHT.ordinal()] = 206;
      } catch (NoSuchFieldError e) {
      }

      // GSBLUR takes 207, apart from VIGNETTE_GSBLUR at 238. The table keys on whole constants, so
      // a shared suffix in two names does not link their entries.
      try {
         gpuFilterTypeMap[GPUFilterType.GSBLUR.ordinal()] = 207;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.CONTRAST.ordinal()] = 208;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.GAMMA.ordinal()] = 209;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BRIGHTNESS.ordinal()] = 210;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SHARPEN.ordinal()] = 211;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SATURATION.ordinal()] = 212;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.EXPOSURE.ordinal()] = 213;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.WHITE_BALANCE.ordinal()] = 214;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE.ordinal()] = 215;
      } catch (NoSuchFieldError e) {
      }

      // TONE_CURVE_MAP takes 216, and TONE_CURVE, listed later, takes 232. Matching constants by
      // name prefix would conflate entries that the table keeps separate.
      try {
         gpuFilterTypeMap[GPUFilterType.TONE_CURVE_MAP.ordinal()] = 216;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.MAPSELFBLEND.ordinal()] = 217;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.MAPBLEND.ordinal()] = 218;
      } catch (NoSuchFieldError e) {
      }

      // INVERT takes 219. As for every block, if the field is absent the slot stays 0 rather than
      // taking some nearby number, so a reader never gets another constant's value by mistake.
      try {
         gpuFilterTypeMap[GPUFilterType.INVERT.ordinal()] = 219;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.PIXELATION.ordinal()] = 220;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.HUE.ordinal()] = 221;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SEPIA.ordinal()] = 222;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SOBEL_EDGE_DETECTION.ordinal()] = 223;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.THREE_X_THREE_CONVOLUTION.ordinal()] = 224;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.EMBOSS.ordinal()] = 225;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.POSTERIZE.ordinal()] = 226;
      } catch (NoSuchFieldError e) {
      }

      // COM_FILTER_GROUP takes 227. The table stores a number only; whatever a grouped constant
      // stands for, this file records just which case number goes with its ordinal.
      try {
         gpuFilterTypeMap[GPUFilterType.COM_FILTER_GROUP.ordinal()] = 227;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.HIGHLIGHT_SHADOW.ordinal()] = 228;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.MONOCHROME.ordinal()] = 229;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.OPACITY.ordinal()] = 230;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.RGB.ordinal()] = 231;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.TONE_CURVE.ordinal()] = 232;
      } catch (NoSuchFieldError e) {
      }

      // The VIGNETTE_ variants take 233 through 243, eleven numbers in listed order, while plain
      // VIGNETTE keeps 215 from the earlier run.
      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_BRIGHTNESS.ordinal()] = 233;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_COLORINVERT.ordinal()] = 234;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_CONTRAST.ordinal()] = 235;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_EXPOSURE.ordinal()] = 236;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_GAMMA.ordinal()] = 237;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_GSBLUR.ordinal()] = 238;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_GRAYSCALE.ordinal()] = 239;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_HUE.ordinal()] = 240;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_MAPSELFBLEND.ordinal()] = 241;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_SHARPNESS.ordinal()] = 242;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.VIGNETTE_TONECURVEMAP.ordinal()] = 243;
      } catch (NoSuchFieldError e) {
      }

      // The BLEND_ run covers 244 through 266, twenty-three constants numbered in the order
      // listed.
      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_DIFFERENCE.ordinal()] = 244;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_SOURCE_OVER.ordinal()] = 245;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_COLOR_BURN.ordinal()] = 246;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_COLOR_DODGE.ordinal()] = 247;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_DARKEN.ordinal()] = 248;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_DISSOLVE.ordinal()] = 249;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_EXCLUSION.ordinal()] = 250;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_HARD_LIGHT.ordinal()] = 251;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_LIGHTEN.ordinal()] = 252;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_ADD.ordinal()] = 253;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_DIVIDE.ordinal()] = 254;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_MULTIPLY.ordinal()] = 255;
      } catch (NoSuchFieldError e) {
      }

      // BLEND_OVERLAY takes 256. From here on the stored values exceed what a byte can hold, and
      // the int elements keep them unchanged.
      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_OVERLAY.ordinal()] = 256;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_SCREEN.ordinal()] = 257;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_COLOR.ordinal()] = 258;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_HUE.ordinal()] = 259;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_SATURATION.ordinal()] = 260;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_LUMINOSITY.ordinal()] = 261;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_LINEAR_BURN.ordinal()] = 262;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_SOFT_LIGHT.ordinal()] = 263;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_SUBTRACT.ordinal()] = 264;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_CHROMA_KEY.ordinal()] = 265;
      } catch (NoSuchFieldError e) {
      }

      // BLEND_NORMAL takes 266 and ends the BLEND_ run. It sits last, not first, so its number
      // says nothing about being a default.
      try {
         gpuFilterTypeMap[GPUFilterType.BLEND_NORMAL.ordinal()] = 266;
      } catch (NoSuchFieldError e) {
      }

      // The first SCENE_ run covers 267 through 272, six constants. Three more SCENE_ runs follow
      // later, at 295, 303 and 316.
      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_MS.ordinal()] = 267;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_SN.ordinal()] = 268;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_NG.ordinal()] = 269;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_RL.ordinal()] = 270;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_SGD.ordinal()] = 271;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_FJ.ordinal()] = 272;
      } catch (NoSuchFieldError e) {
      }

      // The LEMO_ run covers 273 through 281. The letter suffixes do not sort the numbers: LEMO_PB
      // takes 276, but LEMO_PB2, listed last, takes 281.
      try {
         gpuFilterTypeMap[GPUFilterType.LEMO_JD.ordinal()] = 273;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LEMO_PY.ordinal()] = 274;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LEMO_PR.ordinal()] = 275;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LEMO_PB.ordinal()] = 276;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LEMO_PO.ordinal()] = 277;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LEMO_JDR.ordinal()] = 278;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LEMO_JDY.ordinal()] = 279;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LEMO_JDB.ordinal()] = 280;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LEMO_PB2.ordinal()] = 281;
      } catch (NoSuchFieldError e) {
      }

      // The FILM_ run starting here covers 282 through 294. Other FILM_ constants appear much
      // later at 498 and on, so FILM_-prefixed names do not form one contiguous range.
      try {
         gpuFilterTypeMap[GPUFilterType.FILM_A4.ordinal()] = 282;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_A5.ordinal()] = 283;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_A6.ordinal()] = 284;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_ADEN.ordinal()] = 285;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_B1.ordinal()] = 286;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_B5.ordinal()] = 287;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_CREMA.ordinal()] = 288;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_HB1.ordinal()] = 289;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_LUDWIG.ordinal()] = 290;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_M5.ordinal()] = 291;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_SLUMBER.ordinal()] = 292;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_T1.ordinal()] = 293;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.FILM_X1.ordinal()] = 294;
      } catch (NoSuchFieldError e) {
      }

      // The SCENE_W_ run covers 295 through 302, eight constants in listed order.
      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_W_FIREWORK.ordinal()] = 295;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_W_NIGHT.ordinal()] = 296;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_W_SUNSET.ordinal()] = 297;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_W_BACKLIT.ordinal()] = 298;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_W_BRIGHTEN.ordinal()] = 299;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_W_DARKEN.ordinal()] = 300;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_W_LOWSAT.ordinal()] = 301;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_W_HIGHSAT.ordinal()] = 302;
      } catch (NoSuchFieldError e) {
      }

      // The SCENE_F_ run covers 303 through 315, thirteen constants. SCENE_F_BACKLIT at 303 is
      // separate from SCENE_W_BACKLIT at 298.
      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_BACKLIT.ordinal()] = 303;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_CLOUDY.ordinal()] = 304;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_DARKEN.ordinal()] = 305;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_FLASH.ordinal()] = 306;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_FLUORESCENT.ordinal()] = 307;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_FOOD.ordinal()] = 308;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_LANDSCAPE.ordinal()] = 309;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_NIGHT.ordinal()] = 310;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_PORTRAIT.ordinal()] = 311;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_SANDSNOW.ordinal()] = 312;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_SHADE.ordinal()] = 313;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_SUNSET.ordinal()] = 314;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_F_THEATRE.ordinal()] = 315;
      } catch (NoSuchFieldError e) {
      }

      // The SCENE_WN_ run takes 316, 317 and 318, which closes the last SCENE_ group.
      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_WN_FENGJING.ordinal()] = 316;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_WN_SHIWU.ordinal()] = 317;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SCENE_WN_YANHUO.ordinal()] = 318;
      } catch (NoSuchFieldError e) {
      }

      // The run from 319 through 332 has fourteen constants, numbered in the order listed, with no
      // suffix pattern.
      try {
          gpuFilterTypeMap[GPUFilterType.SURI.ordinal()] = 319;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.TAYLOR.ordinal()] = 320;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.MONROE.ordinal()] = 321;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHIRLEY.ordinal()] = 322;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.HEPBURN.ordinal()] = 323;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LILIANE.ordinal()] = 324;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.ALSA.ordinal()] = 325;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.GARBO.ordinal()] = 326;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.INGRID.ordinal()] = 327;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.MIHO.ordinal()] = 328;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.BETTY.ordinal()] = 329;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SOPHIA.ordinal()] = 330;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.VIVIEN.ordinal()] = 331;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.AUDREY.ordinal()] = 332;
       } catch (NoSuchFieldError e) {
       }

      // The three constants numbered 333 to 335 end in digits 1 to 3, numbered digit plus 332. The
      // same prefix resumes at 402 with digit 4, so suffix 3 gets 335 but suffix 4 gets 402, and
      // the family is not one contiguous range.
      try {
          gpuFilterTypeMap[GPUFilterType.LOMO1.ordinal()] = 333;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO2.ordinal()] = 334;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO3.ordinal()] = 335;
       } catch (NoSuchFieldError e) {
       }

      // The first SHX_ run, 336 through 347, numbers its twelve constants as suffix plus 335, so
      // suffix 1 gets 336 and suffix 12 gets 347.
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_1.ordinal()] = 336;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_2.ordinal()] = 337;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_3.ordinal()] = 338;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_4.ordinal()] = 339;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_5.ordinal()] = 340;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_6.ordinal()] = 341;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_7.ordinal()] = 342;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_8.ordinal()] = 343;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_9.ordinal()] = 344;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_10.ordinal()] = 345;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_11.ordinal()] = 346;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_LOMO_12.ordinal()] = 347;
       } catch (NoSuchFieldError e) {
       }
      
      // SHX_PURE_1 to SHX_PURE_8 take suffix plus 347, which is 348 to 355. The S-suffixed PURE
      // run follows at once.
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_1.ordinal()] = 348;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_2.ordinal()] = 349;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_3.ordinal()] = 350;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_4.ordinal()] = 351;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_5.ordinal()] = 352;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_6.ordinal()] = 353;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_7.ordinal()] = 354;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_8.ordinal()] = 355;
       } catch (NoSuchFieldError e) {
       }
      
      // SHX_PURE_S_1 to SHX_PURE_S_12 take suffix plus 355, which is 356 to 367; SHX_PURE_S_6, for
      // instance, gets 361.
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_1.ordinal()] = 356;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_2.ordinal()] = 357;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_3.ordinal()] = 358;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_4.ordinal()] = 359;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_5.ordinal()] = 360;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_6.ordinal()] = 361;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_7.ordinal()] = 362;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_8.ordinal()] = 363;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_9.ordinal()] = 364;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_10.ordinal()] = 365;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_11.ordinal()] = 366;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_PURE_S_12.ordinal()] = 367;
       } catch (NoSuchFieldError e) {
       }
      
      // SHX_FILM_1 to SHX_FILM_10 take suffix plus 367, which is 368 to 377.
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_1.ordinal()] = 368;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_2.ordinal()] = 369;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_3.ordinal()] = 370;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_4.ordinal()] = 371;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_5.ordinal()] = 372;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_6.ordinal()] = 373;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_7.ordinal()] = 374;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_8.ordinal()] = 375;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_9.ordinal()] = 376;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_10.ordinal()] = 377;
       } catch (NoSuchFieldError e) {
       }

      // SHX_FILM_S_1 to SHX_FILM_S_6 take suffix plus 377, which is 378 to 383.
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_S_1.ordinal()] = 378;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_S_2.ordinal()] = 379;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_S_3.ordinal()] = 380;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_S_4.ordinal()] = 381;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_S_5.ordinal()] = 382;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_FILM_S_6.ordinal()] = 383;
       } catch (NoSuchFieldError e) {
       }
      
      // SHX_RETRO_1 to SHX_RETRO_13 take suffix plus 383, which is 384 to 396; SHX_RETRO_10 gets
      // 393.
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_1.ordinal()] = 384;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_2.ordinal()] = 385;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_3.ordinal()] = 386;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_4.ordinal()] = 387;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_5.ordinal()] = 388;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_6.ordinal()] = 389;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_7.ordinal()] = 390;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_8.ordinal()] = 391;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_9.ordinal()] = 392;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_10.ordinal()] = 393;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_11.ordinal()] = 394;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_12.ordinal()] = 395;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_13.ordinal()] = 396;
       } catch (NoSuchFieldError e) {
       }

      // SHX_RETRO_S_1 to SHX_RETRO_S_5 take suffix plus 396, which is 397 to 401.
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_S_1.ordinal()] = 397;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_S_2.ordinal()] = 398;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_S_3.ordinal()] = 399;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_S_4.ordinal()] = 400;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.SHX_RETRO_S_5.ordinal()] = 401;
       } catch (NoSuchFieldError e) {
       }
      
      // The suffixed family from 333 to 335 resumes here with digit 4 at 402. Suffix n from 4 to
      // 30 takes n plus 398, so suffix 16 gets 414.
      try {
          gpuFilterTypeMap[GPUFilterType.LOMO4.ordinal()] = 402;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO5.ordinal()] = 403;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO6.ordinal()] = 404;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO7.ordinal()] = 405;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO8.ordinal()] = 406;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO9.ordinal()] = 407;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO10.ordinal()] = 408;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO11.ordinal()] = 409;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO12.ordinal()] = 410;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO13.ordinal()] = 411;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO14.ordinal()] = 412;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO15.ordinal()] = 413;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO16.ordinal()] = 414;
       } catch (NoSuchFieldError e) {
       }


      // Suffix 17 takes 415, which is 17 plus 398. The extra blank line above has no effect on the
      // numbering.
      try {
          gpuFilterTypeMap[GPUFilterType.LOMO17.ordinal()] = 415;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO18.ordinal()] = 416;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO19.ordinal()] = 417;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO20.ordinal()] = 418;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO21.ordinal()] = 419;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO22.ordinal()] = 420;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO23.ordinal()] = 421;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO24.ordinal()] = 422;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO25.ordinal()] = 423;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO26.ordinal()] = 424;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO27.ordinal()] = 425;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO28.ordinal()] = 426;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.LOMO29.ordinal()] = 427;
       } catch (NoSuchFieldError e) {
       }

      // Suffix 30 takes 428, closing this family. Its full set of numbers is 333 to 335 and 402 to
      // 428.
      try {
          gpuFilterTypeMap[GPUFilterType.LOMO30.ordinal()] = 428;
       } catch (NoSuchFieldError e) {
       }
      
      // HALO1 to HALO7 take suffix plus 428, which is 429 to 435.
      try {
          gpuFilterTypeMap[GPUFilterType.HALO1.ordinal()] = 429;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.HALO2.ordinal()] = 430;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.HALO3.ordinal()] = 431;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.HALO4.ordinal()] = 432;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.HALO5.ordinal()] = 433;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.HALO6.ordinal()] = 434;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.HALO7.ordinal()] = 435;
       } catch (NoSuchFieldError e) {
       }
      
      // The SEASON_ run covers 436 through 447, twelve constants in listed order.
      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_SPRING_GLORIOUS_BABY.ordinal()] = 436;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_SPRING_BLOSSOM.ordinal()] = 437;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_SPRING_LIGHT.ordinal()] = 438;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_SUMMER_CLASSIC.ordinal()] = 439;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_SUMMER_INDIAN.ordinal()] = 440;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_SUMMER_DAY.ordinal()] = 441;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_AUTUMN_DAWOOD_HAMADA.ordinal()] = 442;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_AUTUMN_GENTLE.ordinal()] = 443;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_AUTUMN_PREMIUM.ordinal()] = 444;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_WINTER_ICED.ordinal()] = 445;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_WINTER_SNAPPY_BABY.ordinal()] = 446;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SEASON_WINTER_SOFT_BROWN.ordinal()] = 447;
       } catch (NoSuchFieldError e) {
       }

      // The SWEET_ run covers 448 through 462, fifteen constants.
      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_PREMIUM.ordinal()] = 448;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_ACTION.ordinal()] = 449;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_CERULEAN_BLUE.ordinal()] = 450;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_DEEP_PURPLE.ordinal()] = 451;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_HAZY_TEAL.ordinal()] = 452;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_LAVENDER_HAZE.ordinal()] = 453;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_MAGENTA.ordinal()] = 454;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_MORNING_GLOW.ordinal()] = 455;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_PRIMUEM.ordinal()] = 456;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_ROMANCE.ordinal()] = 457;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_RUSTY_TINT.ordinal()] = 458;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_SO_COOL.ordinal()] = 459;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_SWEET.ordinal()] = 460;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_SWEETFALLEMBRACE.ordinal()] = 461;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_WAKE_UP.ordinal()] = 462;
       } catch (NoSuchFieldError e) {
       }

      // The FADE_ run covers 463 through 472, ten constants.
      try {
          gpuFilterTypeMap[GPUFilterType.FADE_BEAUTIFULLY.ordinal()] = 463;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FADE_COOL_HAZE.ordinal()] = 464;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FADE_CUSTOM_CLEAN_LIGHT.ordinal()] = 465;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FADE_DARK_DESATURATE.ordinal()] = 466;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FADE_DIFFUSED_MATTE.ordinal()] = 467;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FADE_EVERYDAY.ordinal()] = 468;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FADE_LIME.ordinal()] = 469;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FADE_LUCID.ordinal()] = 470;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FADE_RETRO.ordinal()] = 471;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FADE_WHITE_WASH.ordinal()] = 472;
       } catch (NoSuchFieldError e) {
       }

      // SWEET_CUSTOM_CLEAN_LIGHT takes 473, after the FADE_ run. SWEET_ constants therefore fill
      // 448 to 462 plus 473, not one range.
      try {
          gpuFilterTypeMap[GPUFilterType.SWEET_CUSTOM_CLEAN_LIGHT.ordinal()] = 473;
       } catch (NoSuchFieldError e) {
       }
      
      // The RETRO_ run covers 474 through 497, twenty-four constants.
      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_PS.ordinal()] = 474;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_A_VOL_1.ordinal()] = 475;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_A_VOL_2.ordinal()] = 476;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_A_VOL_3.ordinal()] = 477;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_A_VOL_4.ordinal()] = 478;
       } catch (NoSuchFieldError e) {
       }

      // Digits in names do not drive the numbers: RETRO_A_VOL_4 takes 478, RETRO_A_VOL_12 takes
      // 479, and RETRO_A_VOL_20 takes 480.
      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_A_VOL_12.ordinal()] = 479;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_A_VOL_20.ordinal()] = 480;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_A_VOL_22.ordinal()] = 481;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_AMBITIOUS.ordinal()] = 482;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_BRISK.ordinal()] = 483;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_C_VOL_2.ordinal()] = 484;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_C_VOL_8.ordinal()] = 485;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_C_VOL_13.ordinal()] = 486;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_CHESTNUT_BROWN.ordinal()] = 487;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_CP_24.ordinal()] = 488;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_DELICATE_BROWN.ordinal()] = 489;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_FLASH_BACK.ordinal()] = 490;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_PREMIUM.ordinal()] = 491;
       } catch (NoSuchFieldError e) {
       }

      // RETRO_3 takes 492 and RETRO_17 takes 493, in listed order. They sit well apart from the
      // earlier RETRO_A_VOL_ and RETRO_C_VOL_ constants.
      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_3.ordinal()] = 492;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_17.ordinal()] = 493;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_ROYAL.ordinal()] = 494;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_NIGHT_FATE.ordinal()] = 495;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_SPIRITED.ordinal()] = 496;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.RETRO_VINTAGE.ordinal()] = 497;
       } catch (NoSuchFieldError e) {
       }

      // The second FILM_ run covers 498 through 523, twenty-six constants, separate from the FILM_
      // run at 282 to 294.
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_16.ordinal()] = 498;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_3.ordinal()] = 499;
       } catch (NoSuchFieldError e) {
       }
      
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_B_VOL.ordinal()] = 500;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_CARINA.ordinal()] = 501;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_CLASSIC_BLUE.ordinal()] = 502;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_COOL_BREEZE.ordinal()] = 503;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_COOLER.ordinal()] = 504;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_CP_12.ordinal()] = 505;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_FREE_SPIRIT.ordinal()] = 506;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_GREY_LIGHT.ordinal()] = 507;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_LUST.ordinal()] = 508;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_PAPRIKA.ordinal()] = 509;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_PREMIUM_6.ordinal()] = 510;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_PREMIUM_19.ordinal()] = 511;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_PREMIUM_31.ordinal()] = 512;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_RENDEZVOUS.ordinal()] = 513;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_18.ordinal()] = 514;
       } catch (NoSuchFieldError e) {
       }
      // FILM_NIGHT_FATE_2 takes 515, _6 takes 516 and _3 takes 517. Listing order decides, so
      // suffix 6 gets a lower number than suffix 3.
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_NIGHT_FATE_2.ordinal()] = 515;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_NIGHT_FATE_6.ordinal()] = 516;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_NIGHT_FATE_3.ordinal()] = 517;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_TONING_EVOLUTION.ordinal()] = 518;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_TONING_HAZARD.ordinal()] = 519;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_TONING_RUST.ordinal()] = 520;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_TONING_URBAN_CRIMINAL.ordinal()] = 521;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_VINTAGE_MADE_SIMPLE.ordinal()] = 522;
       } catch (NoSuchFieldError e) {
       }
      try {
          gpuFilterTypeMap[GPUFilterType.FILM_WARM_TONES.ordinal()] = 523;
       } catch (NoSuchFieldError e) {
       }
      
      // The FOOD_ run covers 524 through 535, twelve constants.
      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_ADJUST_TONE_COOL_SHADOWS.ordinal()] = 524;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_BRIGHTEN_MIDTONES.ordinal()] = 525;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_CALI.ordinal()] = 526;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_CONTRAST_HIGH_KEY.ordinal()] = 527;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_DETAILS_PAINT_IN_SATURATION.ordinal()] = 528;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_FIRST_CLASS.ordinal()] = 529;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_GEMMA.ordinal()] = 530;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_ICE.ordinal()] = 531;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_LUCIANA.ordinal()] = 532;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_ORTON.ordinal()] = 533;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_PRETTY_PEEPERS.ordinal()] = 534;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.FOOD_RESTORE_COLOR.ordinal()] = 535;
       } catch (NoSuchFieldError e) {
       }

      
      // LS_ROMANCE through LS_ANGEL take 536 to 545, ten constants in listed order.
      try {
         gpuFilterTypeMap[GPUFilterType.LS_ROMANCE.ordinal()] = 536;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LS_MEMORY.ordinal()] = 537;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LS_PINK.ordinal()] = 538;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LS_CHOCOLATE.ordinal()] = 539;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LS_PRINCESS.ordinal()] = 540;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LS_ICE.ordinal()] = 541;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LS_SUNSHINE.ordinal()] = 542;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LS_BABY.ordinal()] = 543;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LS_LOVE.ordinal()] = 544;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.LS_ANGEL.ordinal()] = 545;
      } catch (NoSuchFieldError e) {
      }

      // SIP_LIGHT, SIP_WARM, SIP_DAZZLE and SIP_FLARE take 546 to 549, between two LS_ groups.
      try {
         gpuFilterTypeMap[GPUFilterType.SIP_LIGHT.ordinal()] = 546;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SIP_WARM.ordinal()] = 547;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SIP_DAZZLE.ordinal()] = 548;
      } catch (NoSuchFieldError e) {
      }

      try {
         gpuFilterTypeMap[GPUFilterType.SIP_FLARE.ordinal()] = 549;
      } catch (NoSuchFieldError e) {
      }

      // LS_CHOCOLATES takes 550, a field separate from LS_CHOCOLATE at 539. The two are resolved
      // by name on their own and fill different slots.
      try {
         gpuFilterTypeMap[GPUFilterType.LS_CHOCOLATES.ordinal()] = 550;
      } catch (NoSuchFieldError e) {
      }

      
      // The final IS_ run takes 551 to 554. Its order is not by suffix: IS_H9 is 551, IS_H12 is
      // 552, IS_L10 is 553 and IS_L12 is 554.
      try {
          gpuFilterTypeMap[GPUFilterType.IS_H9.ordinal()] = 551;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.IS_H12.ordinal()] = 552;
       } catch (NoSuchFieldError e) {
       }

      try {
          gpuFilterTypeMap[GPUFilterType.IS_L10.ordinal()] = 553;
       } catch (NoSuchFieldError e) {
       }

      // IS_L12 takes 554, the highest number in the table. A constant appended after this block
      // needs 555 or more to keep every case number unique.
      try {
          gpuFilterTypeMap[GPUFilterType.IS_L12.ordinal()] = 554;
       } catch (NoSuchFieldError e) {
       }

      
   }
}
