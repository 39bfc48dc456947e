package com.bigkoo.snappingstepper;

public final class R {
    public static final class attr {
        /** max count
         */
        public static final int max = 0x7f0100b6;
        /** min
         */
        public static final int min = 0x7f0100b5;
        /** mode
         */
        public static final int mode = 0x7f0100ba;
        /** step
         */
        public static final int step = 0x7f0100b8;
        /** stepper
         */
        public static final int stepper_background = 0x7f0100bb;
        public static final int stepper_buttonBackground = 0x7f0100bc;
        public static final int stepper_contentBackground = 0x7f0100bd;
        public static final int stepper_contentTextColor = 0x7f0100be;
        public static final int stepper_contentTextSize = 0x7f0100bf;
        public static final int stepper_leftButtonBackground = 0x7f0100c0;
        public static final int stepper_rightButtonBackground = 0x7f0100c1;
        public static final int stepper_leftButtonResources = 0x7f0100c2;
        public static final int stepper_rightButtonResources = 0x7f0100c3;
        /** text
         */
        public static final int text = 0x7f0100b9;
        /** value
         */
        public static final int value = 0x7f0100b7;
    }
    public static final class color {
        public static final int cl_snappingstepper_button_normal = 0x7f0d0029;
        public static final int cl_snappingstepper_button_press = 0x7f0d002a;
        public static final int cl_snappingstepper_text = 0x7f0d002b;
        public static final int cl_snappingstepper_text_bg = 0x7f0d002c;
    }
    public static final class dimen {
        public static final int snappingstepper_padding_button = 0x7f0800c5;
        public static final int snappingstepper_textSize = 0x7f0800c6;
        public static final int snappingstepper_width_button = 0x7f0800c7;
    }
    public static final class drawable {
        public static final int ic_snappingstepper_minus = 0x7f020079;
        public static final int ic_snappingstepper_plus = 0x7f02007a;
        public static final int sl_snappingstepper_button = 0x7f020099;
    }
    public static final class id {
        /** mode
         */
        public static final int auto = 0x7f0e004d;
        public static final int custom = 0x7f0e004e;
        public static final int ivStepperMinus = 0x7f0e04e4;
        public static final int ivStepperPlus = 0x7f0e04e5;
        public static final int tvStepperContent = 0x7f0e04e6;
    }
    public static final class layout {
        public static final int view_snappingstepper = 0x7f04011a;
    }
    public static final class string {
        public static final int app_name = 0x7f07006f;
    }
    public static final class styleable {
        /** SnappingStepper_attributes
         */
        public static final int[] SnappingStepper = {
            0x7f0100b5, 0x7f0100b6, 0x7f0100b7, 0x7f0100b8,
            0x7f0100b9, 0x7f0100ba, 0x7f0100bb, 0x7f0100bc,
            0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0,
            0x7f0100c1, 0x7f0100c2, 0x7f0100c3
        };
        /** min
         */
        public static final int SnappingStepper_min = 0;
        /** max count
         */
        public static final int SnappingStepper_max = 1;
        /** value
         */
        public static final int SnappingStepper_value = 2;
        /** step
         */
        public static final int SnappingStepper_step = 3;
        /** text
         */
        public static final int SnappingStepper_text = 4;
        /** mode
         */
        public static final int SnappingStepper_mode = 5;
        /** stepper
         */
        public static final int SnappingStepper_stepper_background = 6;
        public static final int SnappingStepper_stepper_buttonBackground = 7;
        public static final int SnappingStepper_stepper_contentBackground = 8;
        public static final int SnappingStepper_stepper_contentTextColor = 9;
        public static final int SnappingStepper_stepper_contentTextSize = 10;
        public static final int SnappingStepper_stepper_leftButtonBackground = 11;
        public static final int SnappingStepper_stepper_rightButtonBackground = 12;
        public static final int SnappingStepper_stepper_leftButtonResources = 13;
        public static final int SnappingStepper_stepper_rightButtonResources = 14;
    }
}
