package com.didiglobal.lambo;

public final class R {

    private R() {
    }

    public static final class anim {

        private anim() {
        }
    }

    public static final class attr {

        private attr() {
        }
    }

    public static final class bool {

        private bool() {
        }
    }

    public static final class color {

        private color() {
        }
    }

    public static final class dimen {

        private dimen() {
        }
    }

    public static final class drawable {

        private drawable() {
        }
    }

    public static final class id {

        private id() {
        }
    }

    public static final class integer {

        private integer() {
        }
    }

    public static final class interpolator {

        private interpolator() {
        }
    }

    public static final class layout {

        private layout() {
        }
    }

    public static final class string {

        private string() {
        }
    }

    public static final class style {

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] ActionBar = {
                2130968663, 2130968672, 2130968673, 2130968969, 2130968970, 2130968971, 2130968972,
                2130968973, 2130968974, 2130969030, 2130969086, 2130969087, 2130969142, 2130969331,
                2130969338, 2130969376, 2130969377, 2130969381, 2130969421, 2130969469, 2130969661,
                2130969795, 2130969903, 2130969918, 2130969919, 2130970754, 2130970758, 2130970900,
                2130970919
        };
        public static final int[] ActionBarLayout = {
                16842931
        };
        public static final int[] ActionMenuItemView = {
                16843071
        };
        public static final int[] ActionMenuView = {};
        public static final int[] ActionMode = {
                2130968663, 2130968672, 2130968887, 2130969331, 2130970758, 2130970919
        };
        public static final int[] ActivityChooserView = {
                2130969174, 2130969428
        };
        public static final int[] AlertDialog = {
                16842994, 2130968761, 2130968762, 2130969621, 2130969622, 2130969790, 2130970627, 2130970629
        };
        public static final int[] AnimatedStateListDrawableCompat = {
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        public static final int[] AnimatedStateListDrawableItem = {
                16842960, 16843161
        };
        public static final int[] AnimatedStateListDrawableTransition = {
                16843161, 16843849, 16843850, 16843851
        };
        public static final int[] AppCompatImageView = {
                16843033, 2130970659, 2130970898, 2130970899
        };
        public static final int[] AppCompatSeekBar = {
                16843074, 2130970889, 2130970890, 2130970891
        };
        public static final int[] AppCompatTextHelper = {
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        public static final int[] AppCompatTextView = {
                16842804, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130969111, 2130969114, 2130969115, 2130969118, 2130969122, 2130969123, 2130969124, 2130969125, 2130969146, 2130969216, 2130969263, 2130969273, 2130969514, 2130969613, 2130970800, 2130970856
        };
        public static final int[] AppCompatTheme = {
                16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968627, 2130968628, 2130968629, 2130968630, 2130968655, 2130968721, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968764, 2130968765, 2130968818, 2130968832, 2130968900, 2130968901, 2130968902, 2130968904, 2130968905, 2130968906, 2130968907, 2130968924, 2130968926, 2130968937, 2130968986, 2130969074, 2130969075, 2130969076, 2130969094, 2130969102, 2130969135, 2130969136, 2130969139, 2130969140, 2130969141, 2130969376, 2130969414, 2130969617, 2130969618, 2130969619, 2130969620, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969868, 2130969869, 2130969870, 2130969902, 2130969904, 2130970366, 2130970369, 2130970370, 2130970371, 2130970557, 2130970560, 2130970562, 2130970563, 2130970645, 2130970646, 2130970765, 2130970823, 2130970825, 2130970826, 2130970827, 2130970829, 2130970830, 2130970831, 2130970832, 2130970844, 2130970845, 2130970923, 2130970924, 2130970926, 2130970927, 2130971006, 2130971045, 2130971046, 2130971047, 2130971048, 2130971049, 2130971050, 2130971051, 2130971052, 2130971053, 2130971054
        };
        public static final int[] ButtonBarLayout = {
                2130968635
        };
        public static final int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130968637, 2130969496
        };
        public static final int[] CompoundButton = {
                16843015, 2130968759, 2130968766, 2130968767
        };
        public static final int[] CoordinatorLayout = {
                2130969495, 2130970733
        };
        public static final int[] CoordinatorLayout_Layout = {
                16842931, 2130969527, 2130969528, 2130969529, 2130969578, 2130969591, 2130969592
        };
        public static final int[] DrawerArrowToggle = {
                2130968648, 2130968649, 2130968682, 2130968899, 2130969121, 2130969284, 2130970644, 2130970877
        };
        public static final int[] FontFamily = {
                2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270
        };
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969262, 2130969271, 2130969273, 2130969274, 2130970976
        };
        public static final int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
        };
        public static final int[] GradientColorItem = {
                16843173, 16844052
        };
        public static final int[] LinearLayoutCompat = {
                16842927, 16842948, 16843046, 16843047, 16843048, 2130969087, 2130969099, 2130969739, 2130970622
        };
        public static final int[] LinearLayoutCompat_Layout = {
                16842931, 16842996, 16842997, 16843137
        };
        public static final int[] ListPopupWindow = {
                16843436, 16843437
        };
        public static final int[] MenuGroup = {
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        public static final int[] MenuItem = {
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968638, 2130968968, 2130969387, 2130969388, 2130969843, 2130970616, 2130970929
        };
        public static final int[] MenuView = {
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969910, 2130970742
        };
        public static final int[] PopupWindow = {
                16843126, 16843465, 2130969856
        };
        public static final int[] PopupWindowBackgroundState = {
                2130970727
        };
        public static final int[] RecycleListView = {
                2130969859, 2130969865
        };
        public static final int[] SearchView = {
                16842970, 16843039, 16843296, 16843364, 2130968880, 2130968955, 2130969040, 2130969323, 2130969389, 2130969519, 2130970351, 2130970352, 2130970552, 2130970554, 2130970748, 2130970762, 2130971013
        };
        public static final int[] Spinner = {
                16842930, 16843126, 16843131, 16843362, 2130969903
        };
        public static final int[] StateListDrawable = {
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        public static final int[] StateListDrawableItem = {
                16843161
        };
        public static final int[] SwitchCompat = {
                16843044, 16843045, 16843074, 2130970626, 2130970651, 2130970763, 2130970764, 2130970766, 2130970883, 2130970884, 2130970885, 2130970956, 2130970963, 2130970964
        };
        public static final int[] TextAppearance = {
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969263, 2130969273, 2130970800, 2130970856
        };
        public static final int[] Toolbar = {
                16842927, 16843072, 2130968760, 2130968888, 2130968889, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130969661, 2130969662, 2130969727, 2130969740, 2130969792, 2130969793, 2130969903, 2130970754, 2130970756, 2130970757, 2130970900, 2130970909, 2130970910, 2130970911, 2130970912, 2130970913, 2130970914, 2130970917, 2130970918
        };
        public static final int[] View = {
                16842752, 16842970, 2130969861, 2130969864, 2130970874
        };
        public static final int[] ViewBackgroundHelper = {
                16842964, 2130968674, 2130968675
        };
        public static final int[] ViewStubCompat = {
                16842960, 16842994, 16842995
        };

        private styleable() {
        }
    }

    public static final class xml {

        private xml() {
        }
    }
}
