#!/usr/bin/env python3
"""Lists, per layout, the views that the layout rules of the screens flag:

- a plain View at wrap_content (it takes all the room its parent leaves);
- a group with no children at wrap_content;
- a list, pager or web view at wrap_content height (it should take the room left);
- a child of a ConstraintLayout without constraints (it sits at the top left corner).

Usage: tools/layoutcheck.py [LAYOUT.xml ...]   (default: every file of src/main/res/layout)
"""
import glob
import os
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
APP = '{http://schemas.android.com/apk/res-auto}'

GROUPS = {'LinearLayout', 'RelativeLayout', 'FrameLayout', 'ScrollView', 'HorizontalScrollView',
          'androidx.core.widget.NestedScrollView', 'androidx.constraintlayout.widget.ConstraintLayout',
          'androidx.coordinatorlayout.widget.CoordinatorLayout', 'com.google.android.material.appbar.AppBarLayout'}
FILLERS = {'ListView', 'GridView', 'WebView', 'androidx.recyclerview.widget.RecyclerView',
           'androidx.viewpager.widget.ViewPager', 'androidx.viewpager2.widget.ViewPager2'}
HELPERS = {'androidx.constraintlayout.widget.Group', 'androidx.constraintlayout.widget.Guideline',
           'androidx.constraintlayout.widget.Barrier', 'androidx.constraintlayout.helper.widget.Layer',
           'androidx.constraintlayout.helper.widget.Flow', 'ViewStub', 'include', 'merge'}


def name(el):
    ident = el.get(A + 'id') or el.get(A + 'tag') or ''
    return '%s %s' % (el.tag.split('.')[-1], ident.replace('@+id/', '').replace('@id/', ''))


def check(path):
    found = []
    try:
        root = ET.parse(path).getroot()
    except ET.ParseError as e:
        return ['parse error: %s' % e]

    def walk(el, parent):
        w, h = el.get(A + 'layout_width'), el.get(A + 'layout_height')
        wrap = 'wrap_content' in (w, h)
        gone = el.get(A + 'visibility') == 'gone'
        if el.tag == 'View' and wrap and not gone:
            found.append('%s: plain View at wrap_content' % name(el))
        if el.tag in GROUPS and len(el) == 0 and wrap and not gone:
            found.append('%s: empty group at wrap_content' % name(el))
        if el.tag in FILLERS and h == 'wrap_content' and not gone:
            found.append('%s: list, pager or web view at wrap_content height' % name(el))
        if parent is not None and parent.tag == 'androidx.constraintlayout.widget.ConstraintLayout' \
                and el.tag not in HELPERS and not any(k.startswith(APP + 'layout_constraint') for k in el.attrib):
            found.append('%s: no constraints in a ConstraintLayout' % name(el))
        for child in el:
            walk(child, el)

    walk(root, None)
    return found


def main(paths):
    here = os.path.dirname(os.path.abspath(__file__))
    paths = paths or sorted(glob.glob(os.path.join(here, '..', 'src', 'main', 'res', 'layout', '*.xml')))
    total = 0
    for path in paths:
        for line in check(path):
            print('%s: %s' % (os.path.basename(path), line))
            total += 1
    print('%d finding(s) in %d layout(s)' % (total, len(paths)))


if __name__ == '__main__':
    main(sys.argv[1:])
