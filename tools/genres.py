#!/usr/bin/env python3
"""Writes the plainest working resources that the code names (R.type.name) into src/main/res.

  tools/genres.py NAMES     NAMES: the resource names, one 'type.name' a line

Layouts hold the views that the code looks up (findViewById and its cast, data-binding ids and
tags); drawables are one-colour PNGs; strings are plain text made from the name, with as many
%s as the code hands to getString/format. A resource that a file under src/main/res already
holds is left as it is.
"""
import glob, hashlib, os, re, struct, sys, zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
RES = os.path.join(ROOT, 'src', 'main', 'res')
AARS = os.path.join(ROOT, 'aars', 'target', 'unpacked')
ANDROID = 'xmlns:android="http://schemas.android.com/apk/res/android"'
# framework view classes that a layout may name without package
FRAMEWORK_VIEWS = {'android.widget', 'android.view', 'android.webkit'}
# abstract view types: the plainest concrete view that is one
CONCRETE = {'View': 'View', 'ViewGroup': 'FrameLayout', 'AbsListView': 'ListView',
            'AdapterView': 'ListView', 'CompoundButton': 'CheckBox', 'AbsSeekBar': 'SeekBar',
            'ViewAnimator': 'ViewFlipper', 'AbsoluteLayout': 'FrameLayout',
            'androidx.constraintlayout.widget.ConstraintHelper': 'androidx.constraintlayout.widget.Group'}


def color_of(name, kind='any'):
    h = hashlib.md5(name.encode()).digest()
    r, g, b = h[0], h[1], h[2]
    if kind == 'text':
        r, g, b = r // 4, g // 4, b // 4
    elif kind == 'bg':
        r, g, b = 200 + r % 56, 200 + g % 56, 200 + b % 56
    elif kind == 'nightbg':
        r, g, b = r // 6, g // 6, b // 6
    elif kind == 'nighttext':
        r, g, b = 160 + r % 96, 160 + g % 96, 160 + b % 96
    return '#%02X%02X%02X' % (r, g, b)


def png(path, rgb, size=8):
    raw = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))

    def chunk(kind, data):
        c = kind + data
        return struct.pack('>I', len(data)) + c + struct.pack('>I', zlib.crc32(c) & 0xffffffff)
    data = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
    open(path, 'wb').write(data)


def words(name):
    return re.sub(r'\s+', ' ', name.replace('_', ' ')).strip()


def esc(text):
    return (text.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'")
            .replace('"', '\\"').replace('@', '\\@').replace('?', '\\?'))


# ---------------------------------------------------------------- reading the code
def sources():
    out = {}
    for path in glob.glob(os.path.join(JAVA, '**', '*.java'), recursive=True) + \
            glob.glob(os.path.join(JAVA, '**', '*.kt'), recursive=True):
        if os.path.basename(path) == 'R.java':
            continue
        out[path] = open(path, encoding='utf-8', errors='replace').read()
    return out


def strip_comments(text):
    return re.sub(r'/\*.*?\*/|//[^\n]*', lambda m: ' ' * len(m.group(0)) if '\n' not in m.group(0)
                  else re.sub(r'[^\n]', ' ', m.group(0)), text, flags=re.S)


def closing(text, i):
    """Index of the ')' that closes the '(' just before i, and the top-level comma count."""
    depth, commas = 1, 0
    while i < len(text) and depth:
        c = text[i]
        if c in '([{':
            depth += 1
        elif c in ')]}':
            depth -= 1
        elif c == ',' and depth == 1:
            commas += 1
        elif c == '"':
            i = text.index('"', i + 1) if '"' in text[i + 1:] else len(text)
            while text[i - 1] == '\\' and text[i - 2] != '\\':
                i = text.index('"', i + 1)
        i += 1
    return i - 1, commas


CLASSES, SUPERS = {}, {}
PARENTS = {'RelativeLayout': 'RelativeLayout', 'LinearLayout': 'LinearLayout', 'FrameLayout': 'FrameLayout',
           'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout'}
# views whose drawable the code casts: a frame animation, a shape
VIEW_ATTRS = {'speak_iv': 'android:src="@drawable/frames_placeholder"',
              'iv_float_play_anim_play': 'android:src="@drawable/frames_placeholder"',
              'btn_confirm': 'android:background="@drawable/shape_placeholder"',
              'btn_cancel': 'android:background="@drawable/shape_placeholder"',
              'bubble_text': 'android:background="@drawable/shape_placeholder"'}
SHAPES = {'sapi_sdk_add_address_tag_icon_bg'}
HELPERS = ('Group', 'Layer', 'Barrier', 'Placeholder', 'Guideline', 'Flow')


def index(files):
    for path, raw in files.items():
        pkg = re.search(r'^\s*package\s+([\w.]+)', raw, re.M)
        pkg = pkg.group(1) if pkg else ''
        info = FileInfo(path, raw)
        for m in re.finditer(r'\bclass\s+(\w+)(?:<[^{]*?>)?\s*(?:extends\s+([\w.]+)|\([^)]*\)\s*:\s*([\w.]+)|:\s*([\w.]+))?', info.text):
            full = pkg + '.' + m.group(1)
            CLASSES.setdefault(m.group(1), full)
            sup = m.group(2) or m.group(3) or m.group(4)
            if sup:
                SUPERS[full] = info.qualify(sup)


VIEWISH = re.compile(r'(View|Layout|Pager|Bar|Button|Text|Box|Group|Image|Switch|Stub|Spinner|Picker|Strip|Surface|Helper|Flipper|Switcher|Placeholder|Layer|Barrier|Guideline|Flow|Toolbar|Chronometer|Space)\d?$')


def is_view(full, depth=0):
    if depth > 12 or not full:
        return False
    if full in SUPERS:
        return is_view(SUPERS[full], depth + 1)
    if full in CLASSES.values():
        return bool(VIEWISH.search(full)) and False
    return bool(VIEWISH.search(full.split('.')[-1]))


class FileInfo:
    def __init__(self, path, text):
        self.path, self.raw, self.text = path, text, strip_comments(text)
        self.imports = dict((m.group(1).split('.')[-1], m.group(1))
                            for m in re.finditer(r'^import\s+([\w.]+)\s*;?\s*$', text, re.M))
        m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        self.package = m.group(1) if m else ''

    def qualify(self, simple):
        simple = simple.strip()
        if '.' in simple and simple[0].islower():
            return simple
        head = simple.split('.')[0]
        if head in self.imports:
            return self.imports[head] + simple[len(head):]
        if os.path.exists(os.path.join(JAVA, *self.package.split('.'), head + '.java')) or \
                os.path.exists(os.path.join(JAVA, *self.package.split('.'), head + '.kt')):
            return self.package + '.' + simple
        for m in re.finditer(r'^import\s+([\w.]+)\.\*', self.raw, re.M):
            if os.path.exists(os.path.join(JAVA, *m.group(1).split('.'), head + '.java')):
                return m.group(1) + '.' + simple
        if head in ('View', 'ViewGroup', 'Object') or not head[:1].isupper():
            return simple
        return self.package + '.' + simple


LOOKUP = re.compile(r'(?:\(\s*([\w.]+)\s*\)\s*)?(?:\(\s*)?((?:[\w$]+(?:\(\))?\s*\.\s*)*)'
                    r'(findViewById|getView|findView)\s*(?:<\s*([\w.]+)\s*>)?\s*\(\s*(?:[\w.]*\.)?R\s*\.\s*id\s*\.\s*(\w+)\s*\)'
                    r'(\s*as\??\s*([\w.]+))?')
CONTAINER = re.compile(r'\.\s*(?:replace|add)\s*\(\s*(?:[\w.]*\.)?R\s*\.\s*id\s*\.\s*(\w+)\s*,')
LAYOUT = re.compile(r'(?:[\w.]*\.)?R\s*\.\s*layout\s*\.\s*(\w+)')


def decl_type(info, var, before):
    """The declared type of a local or field named var."""
    for pat in (r'(?:^|[\s(,])([A-Z][\w.]*(?:<[^<>]*>)?)\s+%s\s*[;=,)]' % re.escape(var),
                r'(?:va[lr])\s+%s\s*:\s*([A-Z][\w.]*)' % re.escape(var)):
        found = re.findall(pat, before) or re.findall(pat, info.text)
        if found:
            t = found[-1].split('<')[0]
            if t not in ('View', 'Object', 'T', 'V', 'E'):
                return t
    return None


def scan(files):
    """Per layout: [(id, type, parent-kind)], root type, merge use; layouts per file."""
    lay_ids, roots, attach, plain_use, arrayadapter = {}, {}, {}, set(), set()
    parents = {}     # layout -> id -> the parent type its layout params are cast to
    orphan = {}      # file -> ids looked up where no layout of the file is named
    for path, raw in files.items():
        info = FileInfo(path, raw)
        t = info.text
        lays = [(m.start(), m.group(1)) for m in LAYOUT.finditer(t)]
        var_lay, var_id = {}, {}
        for pos, name in lays:
            lay_ids.setdefault(name, {})
            # the variable it is inflated into, and casts of the inflated root
            line_start = t.rfind('\n', 0, pos) + 1
            stmt = t[max(t.rfind(';', 0, pos), t.rfind('{', 0, pos), t.rfind('}', 0, pos)) + 1:pos]
            after = t[pos:pos + 120]
            m = re.search(r'([\w$.]+)\s*=\s*(?:\(\s*([\w.]+)\s*\)\s*)?[^=;]*$', stmt)
            if m and 'inflate' in stmt:
                var_lay[m.group(1).split('.')[-1]] = name
                if m.group(2) and m.group(2) not in ('View',):
                    roots[name] = info.qualify(m.group(2))
            m2 = re.search(r'\bva[lr]\s+(\w+)\s*(?::\s*([\w.]+))?\s*=[^=;\n]*$', stmt)
            if m2 and 'inflate' in stmt:
                var_lay[m2.group(1)] = name
                if m2.group(2) and m2.group(2) != 'View':
                    roots[name] = info.qualify(m2.group(2))
            ma = re.search(r'as\s+([\w.]+)', after.split('\n')[0])
            if ma and 'inflate' in stmt and ma.group(1) != 'View':
                roots[name] = info.qualify(ma.group(1))
            if 'setContentView' in stmt[-40:] and 'DataBindingUtil' not in stmt:
                var_lay['this'] = name
            if re.search(r'ArrayAdapter|setDropDownViewResource', stmt + after.split(';')[0]):
                arrayadapter.add(name)
            if 'inflate' in stmt and re.match(r'\w+\s*,\s*(?:\w+\.)?this\s*(?:,\s*true\s*)?\)', re.split(r'layout\s*\.\s*', t[pos:], 1)[1]):
                attach.setdefault(name, True)
            else:
                plain_use.add(name)
        for m in list(LOOKUP.finditer(t)) + [None]:
            if m is None:
                break
            cast, recv, _, gen, ident, _, as_t = m.groups()
            if cast and not cast[0].isupper() and '.' not in cast:
                cast = None
            vtype = gen or as_t or cast
            before = t[:m.start()]
            if not vtype:
                stmt = before[max(before.rfind(';'), before.rfind('{'), before.rfind('}')) + 1:]
                mv = re.search(r'([\w$.]+)\s*=\s*$', stmt)
                md = re.search(r'([A-Z][\w.]*)(?:<[^>]*>)?\s+\w+\s*=\s*$', stmt)
                mk = re.search(r'va[lr]\s+\w+\s*:\s*([\w.]+)\??\s*=\s*$', stmt)
                if md:
                    vtype = md.group(1)
                elif mk:
                    vtype = mk.group(1)
                elif mv:
                    vtype = decl_type(info, mv.group(1).split('.')[-1], before)
            vtype = info.qualify(vtype) if vtype else 'View'
            # which layout: the inflated variable it is looked up in, else the nearest one named before
            recv_name = re.sub(r'\(\)', '', (recv or '').replace(' ', '')).rstrip('.').split('.')[-1] if recv else 'this'
            target = var_lay.get(recv_name)
            if target is None and recv_name in ('this', 'getView', 'requireView', 'mRootView', 'rootView'):
                target = var_lay.get('this')
            if target is None:
                prior = [n for p, n in lays if p < m.start()]
                target = prior[-1] if prior else (lays[0][1] if lays else None)
            if target is None:
                orphan.setdefault(path, []).append((ident, vtype))
                continue
            stmt = before[max(before.rfind(';'), before.rfind('{'), before.rfind('}')) + 1:]
            mv = re.search(r'([\w$]+)\s*(?::\s*[\w.?]+\s*)?=\s*(?:\([^()]*\)\s*)?[^=]*$', stmt)
            if mv:
                var_id[mv.group(1)] = (target, ident)
            if lay_ids[target].get(ident, 'View') == 'View':
                lay_ids[target][ident] = vtype
        for m in re.finditer(r'\(\s*(?:[\w.]+\.)?(\w+)\.LayoutParams\s*\)\s*(?:this\.)?(\w+)\s*\.\s*getLayoutParams', t):
            if m.group(2) in var_id and m.group(1) in PARENTS:
                lay, ident = var_id[m.group(2)]
                parents.setdefault(lay, {})[ident] = PARENTS[m.group(1)]
        if 'RemoteViews' in t:
            remote = {'setTextViewText': 'TextView', 'setTextColor': 'TextView', 'setImageViewResource': 'ImageView',
                      'setImageViewBitmap': 'ImageView', 'setProgressBar': 'ProgressBar'}
            for m in re.finditer(r'\.\s*(set\w+)\s*\(\s*(?:[\w.]*\.)?R\s*\.\s*id\s*\.\s*(\w+)', t):
                prior = [n for p, n in lays if p < m.start()] or [n for p, n in lays]
                if prior and m.group(1) not in ('setTag', 'setId'):
                    ids = lay_ids[prior[-1]]
                    if ids.get(m.group(2), 'View') in ('View', 'FrameLayout'):
                        ids[m.group(2)] = remote.get(m.group(1), ids.get(m.group(2), 'FrameLayout').replace('View', 'FrameLayout'))
        for m in CONTAINER.finditer(t):
            prior = [n for p, n in lays if p < m.start()] or [n for p, n in lays]
            if prior:
                lay_ids[prior[-1]].setdefault(m.group(1), 'FrameLayout')
    # ids looked up in a class that holds no layout: the layouts of the files that name that class
    for path, ids in orphan.items():
        cls = os.path.basename(path).rsplit('.', 1)[0].split('.')[0]
        hosts = set()
        for p, raw in files.items():
            if p != path and re.search(r'\b%s\b' % re.escape(cls), raw):
                hosts |= set(LAYOUT.findall(raw))
        hosts &= set(lay_ids)
        for h in hosts:
            for ident, vtype in ids:
                lay_ids[h].setdefault(ident, vtype)
    merge = {n for n in attach if n not in plain_use}
    return lay_ids, roots, merge, arrayadapter, parents


def binding_layouts(files):
    """Data-binding layouts from the *BindingImpl classes: root tag, binding tags and ids."""
    out = {}
    for path, raw in files.items():
        if not path.endswith('BindingImpl.java'):
            continue
        info = FileInfo(path, raw)
        cls = os.path.basename(path)[:-len('BindingImpl.java')]
        name = re.sub(r'(?<!^)(?=[A-Z])', '_', cls).lower()
        slots = {}
        for m in re.finditer(r'\(\s*([\w.]+)\s*\)\s*bindings\s*\[\s*(\d+)\s*\]', info.text):
            slots[int(m.group(2))] = info.qualify(m.group(1))
        ids = {int(m.group(2)): m.group(1) for m in re.finditer(r'\.put\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*,\s*(\d+)\s*\)', info.text)}
        includes = {}
        for m in re.finditer(r'setIncludes\s*\(\s*0\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}', info.text, re.S):
            for lay, idx in zip(re.findall(r'"(\w+)"', m.group(1)), re.findall(r'\d+', m.group(2))):
                includes[int(idx)] = lay
        out[name] = (slots, ids, includes)
    return out


# ---------------------------------------------------------------- writing
def view_tag(t):
    if not t or not t[0].isalpha() or (not t[0].isupper() and '.' not in t) or not is_view(t) and t.split('.')[-1] not in CONCRETE:
        t = 'View'
    s = t.split('.')[-1]
    if t.startswith('android.') and s in CONCRETE:
        t = CONCRETE[s]
    t = CONCRETE.get(t, t)
    for pkg in FRAMEWORK_VIEWS:
        if t.startswith(pkg + '.') and t.count('.') == pkg.count('.') + 1:
            return t.split('.')[-1]
    return t


def size_attrs(t):
    s = t.split('.')[-1]
    if s in ('TextView', 'Button', 'ImageView', 'CheckBox', 'RadioButton', 'EditText', 'ProgressBar',
             'ImageButton', 'Switch', 'ToggleButton') or s.endswith(('TextView', 'ImageView', 'Button')):
        return 'android:layout_width="wrap_content" android:layout_height="wrap_content"'
    return 'android:layout_width="match_parent" android:layout_height="wrap_content"'


def write_layout(name, ids, root, merge, arrayadapter, parents):
    lines = ['<?xml version="1.0" encoding="utf-8"?>']
    if arrayadapter and not ids:
        lines.append('<TextView %s android:id="@android:id/text1" android:layout_width="match_parent" '
                     'android:layout_height="wrap_content" android:padding="8dp" />' % ANDROID)
        return '\n'.join(lines) + '\n'
    need = dict(parents)
    if any(view_tag(v).split('.')[-1] in HELPERS and 'constraintlayout' in view_tag(v) for _, v in ids):
        root = 'androidx.constraintlayout.widget.ConstraintLayout'
    elif need and not root:
        kinds = sorted(need.values())
        root = max(set(kinds), key=kinds.count)
    tag = 'merge' if merge else view_tag(root or 'LinearLayout')
    groups = {}
    for ident, vtype in ids:
        v = view_tag(vtype)
        attrs = size_attrs(vtype)
        if v == 'ViewStub':
            attrs += ' android:layout="@layout/%s"' % ident.lower()
        if ident in VIEW_ATTRS:
            attrs += ' ' + VIEW_ATTRS[ident]
        line = '<%s android:id="@+id/%s" %s />' % (v, ident, attrs)
        p = need.get(ident)
        groups.setdefault(None if (p is None or p == tag or merge) else p, []).append(line)
    extra = ' android:orientation="vertical"' if tag == 'LinearLayout' else ''
    if merge:
        lines.append('<merge %s>' % ANDROID)
    else:
        lines.append('<%s %s android:layout_width="match_parent" android:layout_height="match_parent"%s>'
                     % (tag, ANDROID, extra))
    lines += ['    ' + l for l in groups.pop(None, [])]
    for p, members in sorted(groups.items()):
        lines.append('    <%s android:layout_width="match_parent" android:layout_height="wrap_content">' % p)
        lines += ['        ' + l for l in members]
        lines.append('    </%s>' % p)
    lines.append('</%s>' % tag)
    return '\n'.join(lines) + '\n'


ARRAYS = {
    'fileEndingAudio': ['mp3', 'wav', 'ogg', 'mid', 'm4a', 'aac', 'amr', 'flac', 'wma'],
    'fileEndingExcel': ['xls', 'xlsx', 'et', 'csv'],
    'fileEndingImage': ['png', 'gif', 'jpg', 'jpeg', 'bmp', 'webp'],
    'fileEndingPPT': ['ppt', 'pptx', 'pps', 'dps'],
    'fileEndingPackage': ['jar', 'zip', 'rar', 'gz', '7z', 'tar', 'apk'],
    'fileEndingPdf': ['pdf'],
    'fileEndingText': ['txt', 'java', 'c', 'cpp', 'py', 'xml', 'json', 'log'],
    'fileEndingVideo': ['mpeg', 'mpg', 'mp4', 'm4v', '3gp', 'avi', 'mkv', 'mov', 'flv', 'wmv'],
    'fileEndingWPS': ['wps', 'wpt'],
    'fileEndingWebText': ['htm', 'html', 'php', 'jsp', 'mht'],
    'fileEndingWord': ['doc', 'docx', 'dot', 'dotx', 'rtf'],
    'foo': [],
    'ai_pic_import': ['Choose from album', 'Take a photo'],
    'answer_upload_pic_select': ['Take a photo', 'Choose from album', 'Cancel'],
    'md_del_cancel': ['Delete', 'Cancel'],
    'md_import_select': ['Import from phone', 'Import from computer', 'Cancel'],
    'md_my_doc_operate': ['Delete', 'Cancel'],
    'md_my_doc_operate_del_offline': ['Delete', 'Download again', 'Cancel'],
    'md_my_wenku_directory': ['Rename', 'Delete', 'Cancel'],
    'md_offline_wenku_file': ['Delete', 'Cancel'],
    'ppt_down_cancel': ['Save image', 'Cancel'],
}
FORMATS = {'getColor': 'color', 'getColorStateList': 'color|reference', 'getDimension': 'dimension',
           'getDimensionPixelSize': 'dimension', 'getDimensionPixelOffset': 'dimension',
           'getLayoutDimension': 'dimension', 'getBoolean': 'boolean', 'getInt': 'integer',
           'getInteger': 'integer', 'getFloat': 'float', 'getString': 'string', 'getText': 'string',
           'getNonResourceString': 'string', 'getResourceId': 'reference', 'getDrawable': 'reference|color',
           'getFraction': 'fraction'}
ATTR_FORMATS = {'ufo_angle': 'integer', 'ufo_auto_start': 'boolean', 'ufo_base_alpha': 'float',
                'ufo_dropoff': 'float', 'ufo_duration': 'integer', 'ufo_fixed_height': 'dimension',
                'ufo_fixed_width': 'dimension', 'ufo_intensity': 'float', 'ufo_relative_height': 'float',
                'ufo_relative_width': 'float', 'ufo_repeat_count': 'integer', 'ufo_repeat_delay': 'integer',
                'ufo_repeat_mode': 'integer', 'ufo_shape': 'integer', 'ufo_tilt': 'float'}


def xml_file(path, body):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + body)


def color_value(name):
    m = re.search(r'(?:^|_)([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$', name)
    if m:
        return '#' + m.group(1).upper()
    low = name.lower()
    alpha = re.search(r'_(\d{1,2})$', low)
    a = '%02X' % (int(alpha.group(1)) * 255 // 100) if alpha and not low.endswith('_0') else ''
    if 'transparent' in low:
        return '#00000000'
    if low.startswith('white') or low.endswith('white'):
        return '#' + a + 'FFFFFF'
    if low.startswith('black') or low.endswith('black'):
        return '#' + a + '000000'
    night = 'night' in low
    if re.search(r'bg|background|divider', low):
        return color_of(name, 'nightbg' if night else 'bg')
    if re.search(r'text|title|font', low):
        return color_of(name, 'nighttext' if night else 'text')
    return color_of(name)


def dimen_value(name):
    m = re.search(r'(\d+)_?(dp|sp|px|dip)', name)
    if m:
        return m.group(1) + ('dp' if m.group(2) == 'dip' else m.group(2))
    low = name.lower()
    if re.search(r'font|text_size|textsize|_size$', low):
        return '14sp'
    if 'height' in low:
        return '48dp'
    if 'width' in low:
        return '120dp'
    if 'radius' in low:
        return '4dp'
    m = re.search(r'_(\d+)$', low)
    if m:
        return m.group(1) + 'dp'
    return '8dp'


def string_args(files):
    """String name -> how many format arguments the code hands it."""
    counts = {}
    for raw in files.values():
        for m in re.finditer(r'R\s*\.\s*string\s*\.\s*(\w+)', raw):
            after = raw[m.end():m.end() + 2].lstrip()
            before = raw[max(0, m.start() - 120):m.start()]
            n = 0
            if after.startswith(',') and re.search(r'getString\s*\(\s*$', before):
                end, commas = closing(raw, m.end())
                n = commas
            elif re.search(r'(?:String\.)?format\s*\(\s*(?:Locale\.\w+\s*,\s*)?[\w.()]*getString\s*\(\s*$', before):
                close, _ = closing(raw, m.end())
                start = raw.rfind('format', 0, m.start())
                end, commas = closing(raw, raw.index('(', start) + 1)
                n = commas - (1 if re.search(r'format\s*\(\s*Locale', raw[start:m.start()]) else 0)
            if n > 0:
                counts[m.group(1)] = max(counts.get(m.group(1), 0), n)
    return counts


def anim_body(name):
    low = name.lower()
    dur = 'android:duration="300"'
    if re.search(r'none|null', low):
        return '<alpha %s android:fromAlpha="1.0" android:toAlpha="1.0" %s />\n' % (ANDROID, dur)
    if 'shake' in low:
        return ('<translate %s android:fromXDelta="0" android:toXDelta="10" android:duration="500" '
                'android:interpolator="@android:anim/cycle_interpolator" />\n' % ANDROID)
    if re.search(r'scan|loading|refresh_ani', low):
        if 'scan' in low and 'circle' not in low:
            return ('<translate %s android:fromYDelta="0%%" android:toYDelta="100%%" android:duration="1500" '
                    'android:repeatCount="infinite" />\n' % ANDROID)
        return ('<rotate %s android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%%" '
                'android:pivotY="50%%" android:duration="1000" android:repeatCount="infinite" '
                'android:interpolator="@android:anim/linear_interpolator" />\n' % ANDROID)
    if 'rotate' in low:
        to = '-180' if 'down' in low or 'out' in low else '180'
        return ('<rotate %s android:fromDegrees="0" android:toDegrees="%s" android:pivotX="50%%" '
                'android:pivotY="50%%" android:fillAfter="true" %s />\n' % (ANDROID, to, dur))
    if re.search(r'scale|zoom', low):
        grow = not re.search(r'zoom_out|1_0', low)
        a, b = ('0.0', '1.0') if grow else ('1.0', '0.0')
        return ('<scale %s android:fromXScale="%s" android:toXScale="%s" android:fromYScale="%s" '
                'android:toYScale="%s" android:pivotX="50%%" android:pivotY="50%%" %s />\n'
                % (ANDROID, a, b, a, b, dur))
    slide = None
    if re.search(r'in_right|fragment_left', low):
        slide = ('X', '100%p', '0')
    elif re.search(r'out_right|fragment_right', low):
        slide = ('X', '0', '100%p')
    elif re.search(r'in_bottom|up_in|dialog_in|fragment_up|in_top|signin|from_bottom_to_up', low):
        slide = ('Y', '-100%' if 'top' in low else '100%', '0')
    elif re.search(r'out_to_bottom|down_out|up_out|fragment_down|from_up_to_bottom|slide_out', low):
        slide = ('Y', '0', '100%')
    if slide:
        return ('<translate %s android:from%sDelta="%s" android:to%sDelta="%s" %s />\n'
                % (ANDROID, slide[0], slide[1], slide[0], slide[2], dur))
    out = re.search(r'out|leave|transparent', low)
    a, b = ('1.0', '0.0') if out else ('0.0', '1.0')
    if 'long' in low:
        dur = 'android:duration="800"'
    elif 'short' in low:
        dur = 'android:duration="150"'
    return '<alpha %s android:fromAlpha="%s" android:toAlpha="%s" %s />\n' % (ANDROID, a, b, dur)


def style_body(name):
    low = name.lower()
    if re.search(r'anim|popup_menu|animation', low):
        if 'fly' in low or 'bottom' in low or 'boundin' in low or 'payment' in low or 'olclass' in low:
            enter, leave = 'slide_in_bottom', ('fade_out' if 'fadeout' in low else 'push_down_out')
        else:
            enter, leave = 'fade_in', 'fade_out'
        return ('    <style name="%s">\n        <item name="android:windowEnterAnimation">@anim/%s</item>\n'
                '        <item name="android:windowExitAnimation">@anim/%s</item>\n    </style>\n'
                % (name, enter, leave))
    if low.endswith('_text'):
        return ('    <style name="%s" parent="@android:style/TextAppearance">\n'
                '        <item name="android:textSize">14sp</item>\n'
                '        <item name="android:textColor">#333333</item>\n    </style>\n' % name)
    return ('    <style name="%s" parent="Theme.AppCompat.Light.Dialog">\n'
            '        <item name="windowNoTitle">true</item>\n'
            '        <item name="android:windowBackground">@android:color/transparent</item>\n'
            '        <item name="android:backgroundDimEnabled">true</item>\n    </style>\n' % name)


def wav(path):
    rate, n = 8000, 1200
    data = bytes(200 if (i // 5) % 2 else 56 for i in range(n))
    head = (b'RIFF' + struct.pack('<I', 36 + n) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8)
            + b'data' + struct.pack('<I', n))
    open(path, 'wb').write(head + data)


def values(by, files, aar):
    v = os.path.join(RES, 'values')
    ids = sorted(n for n in by.get('id', ()) if 'id.' + n not in aar)
    xml_file(os.path.join(v, 'ids.xml'), '<resources>\n%s</resources>\n'
             % ''.join('    <item type="id" name="%s" />\n' % n for n in ids))
    args = string_args(files)
    lines = ['    <string name="app_name">Student</string>\n']
    for n in sorted(by.get('string', ())):
        if n == 'app_name':
            continue
        text = esc(words(n)).capitalize()
        k = args.get(n, 0)
        if k:
            text += ' ' + ' '.join('%%%d$s' % (i + 1) for i in range(k))
        lines.append('    <string name="%s">%s</string>\n' % (n, text))
    xml_file(os.path.join(v, 'strings.xml'), '<resources>\n%s</resources>\n' % ''.join(lines))
    cols, sel = [], []
    for n in sorted(by.get('color', ())):
        if 'color.' + n in aar:
            continue
        if 'selector' in n:
            sel.append(n)
            continue
        cols.append('    <color name="%s">%s</color>\n' % (n, color_value(n)))
    xml_file(os.path.join(v, 'colors.xml'), '<resources>\n%s</resources>\n' % ''.join(cols))
    for n in sel:
        xml_file(os.path.join(RES, 'color', n + '.xml'),
                 '<selector %s>\n    <item android:state_enabled="false" android:color="#999999" />\n'
                 '    <item android:state_selected="true" android:color="#2867FF" />\n'
                 '    <item android:state_pressed="true" android:color="#1D4FCC" />\n'
                 '    <item android:color="#333333" />\n</selector>\n' % ANDROID)
    xml_file(os.path.join(v, 'dimens.xml'), '<resources>\n%s</resources>\n' % ''.join(
        '    <dimen name="%s">%s</dimen>\n' % (n, dimen_value(n)) for n in sorted(by.get('dimen', ()))))
    arr = []
    for n in sorted(by.get('array', ())):
        arr.append('    <string-array name="%s">\n%s    </string-array>\n' % (
            n, ''.join('        <item>%s</item>\n' % esc(i) for i in ARRAYS.get(n, []))))
    xml_file(os.path.join(v, 'arrays.xml'), '<resources>\n%s</resources>\n' % ''.join(arr))
    xml_file(os.path.join(v, 'styles.xml'), '<resources>\n%s</resources>\n' % ''.join(
        style_body(n) for n in sorted(by.get('style', ()))))
    # attributes and styleables, with the formats that the code reads them in
    styleables = sorted((n for n in by.get('styleable', ()) if '_' not in n or
                         not any(n.startswith(o + '_') for o in by['styleable'] if '_' not in o)), key=lambda x: (len(x), x))
    formats, members = dict(ATTR_FORMATS), {}
    for n in by.get('styleable', ()):
        owner = [s for s in styleables if n.startswith(s + '_')]
        if not owner or 'styleable.' + n in aar:
            continue
        attr = n[len(owner[0]) + 1:]
        members.setdefault(owner[0], []).append(attr)
        got = set()
        for raw in files.values():
            for m in re.finditer(r'\.\s*(get\w+)\s*\(\s*(?:[\w.]*\.)?R\.styleable\.%s\b' % re.escape(n), raw):
                if m.group(1) in FORMATS:
                    got |= set(FORMATS[m.group(1)].split('|'))
        formats[attr] = '|'.join(sorted(got | set(formats.get(attr, '').split('|')) - {''})) or 'string|reference'
    attrs = []
    for a in sorted(set(formats) | set(by.get('attr', ()))):
        if 'attr.' + a in aar:
            continue
        attrs.append('    <attr name="%s" format="%s" />\n' % (a, formats.get(a, 'reference')))
    for s_ in styleables:
        if 'styleable.' + s_ in aar:
            continue
        attrs.append('    <declare-styleable name="%s">\n%s    </declare-styleable>\n' % (
            s_, ''.join('        <attr name="%s" />\n' % a for a in sorted(members.get(s_, [])))))
    xml_file(os.path.join(v, 'attrs.xml'), '<resources>\n%s</resources>\n' % ''.join(attrs))
    for n in by.get('anim', ()):
        xml_file(os.path.join(RES, 'anim', n + '.xml'), anim_body(n))
    for n in by.get('animator', ()):
        prop = 'scaleX' if 'scale' in n else ('translationX' if 'slide' in n else 'alpha')
        a, b = ('1', '0') if 'out' in n else (('0', '1') if prop != 'translationX' else ('300', '0'))
        xml_file(os.path.join(RES, 'animator', n + '.xml'),
                 '<objectAnimator %s android:propertyName="%s" android:valueFrom="%s" android:valueTo="%s" '
                 'android:valueType="floatType" android:duration="300" />\n' % (ANDROID, prop, a, b))
    os.makedirs(os.path.join(RES, 'drawable'), exist_ok=True)
    for n in sorted(by.get('drawable', ())):
        if 'drawable.' + n in aar:
            continue
        if 'selector' in n:
            c = color_of(n)
            xml_file(os.path.join(RES, 'drawable', n + '.xml'),
                     '<selector %s>\n' % ANDROID + ''.join(
                         '    <item %s><shape><solid android:color="%s" /></shape></item>\n' % (st, col) for st, col in (
                             ('android:state_enabled="false"', '#CCCCCC'), ('android:state_pressed="true"', '#1D4FCC'),
                             ('android:state_selected="true"', '#2867FF'), ('android:state_checked="true"', '#2867FF'),
                             ('', c))) + '</selector>\n')
            continue
        if n in SHAPES:
            xml_file(os.path.join(RES, 'drawable', n + '.xml'), '<shape %s>\n    <solid android:color="%s" />\n'
                     '    <corners android:radius="4dp" />\n</shape>\n' % (ANDROID, color_of(n, 'bg')))
            continue
        kind = 'bg' if re.search(r'bg|background', n) else 'any'
        c = color_of(n, kind)
        png(os.path.join(RES, 'drawable', n + '.png'), bytes.fromhex(c[1:]))
    xml_file(os.path.join(RES, 'drawable', 'shape_placeholder.xml'), '<shape %s>\n    <solid android:color="#2867FF" />\n'
             '    <corners android:radius="4dp" />\n</shape>\n' % ANDROID)
    xml_file(os.path.join(RES, 'drawable', 'frames_placeholder.xml'), '<animation-list %s android:oneshot="false">\n%s</animation-list>\n'
             % (ANDROID, ''.join('    <item android:duration="300"><shape><solid android:color="%s" /><size android:width="24dp" '
                                 'android:height="24dp" /></shape></item>\n' % c for c in ('#2867FF', '#7FA3FF', '#C8D6FF'))))
    for n in by.get('raw', ()):
        os.makedirs(os.path.join(RES, 'raw'), exist_ok=True)
        wav(os.path.join(RES, 'raw', n + '.wav'))
    for n in by.get('xml', ()):
        xml_file(os.path.join(RES, 'xml', n + '.xml'), '<renames />\n')


def main():
    names = [l.strip() for l in open(sys.argv[1]) if re.match(r'^\w+\.\w+$', l.strip())]
    by = {}
    for n in names:
        k, v = n.split('.', 1)
        by.setdefault(k, set()).add(v)
    files = sources()
    index(files)
    lay_ids, roots, merge, arrayadapter, parents = scan(files)
    bindings = binding_layouts(files)
    os.makedirs(os.path.join(RES, 'layout'), exist_ok=True)
    stubs = set()
    for name in sorted(by.get('layout', ())):
        path = os.path.join(RES, 'layout', name + '.xml')
        if os.path.exists(path):
            continue
        ids = sorted(lay_ids.get(name, {}).items())
        if name in bindings:
            slots, bids, includes = bindings[name]
            body = []
            for idx in sorted(slots):
                if idx == 0:
                    continue
                v = view_tag(slots[idx])
                if idx in includes:
                    body.append('    <include layout="@layout/%s" %s />' % (
                        includes[idx], 'android:layout_width="match_parent" android:layout_height="wrap_content"'))
                    continue
                attr = ('android:id="@+id/%s"' % bids[idx]) if idx in bids else ('android:tag="binding_%d"' % idx)
                body.append('    <%s %s %s />' % (v, attr, size_attrs(slots[idx])))
            for idx in includes:
                if idx not in slots:
                    body.append('    <include layout="@layout/%s" android:layout_width="match_parent" '
                                'android:layout_height="wrap_content" />' % includes[idx])
            root = view_tag(slots.get(0, 'android.widget.LinearLayout'))
            extra = ' android:orientation="vertical"' if root == 'LinearLayout' else ''
            text = ('<?xml version="1.0" encoding="utf-8"?>\n<%s %s android:tag="layout/%s_0" '
                    'android:layout_width="match_parent" android:layout_height="match_parent"%s>\n%s\n</%s>\n'
                    % (root, ANDROID, name, extra, '\n'.join(body), root))
        else:
            for ident, vtype in ids:
                if vtype.endswith('ViewStub'):
                    stubs.add(ident)
            text = write_layout(name, ids, roots.get(name), name in merge, name in arrayadapter, parents.get(name, {}))
        open(path, 'w').write(text)
    # a ViewStub inflates a layout of its own id's name
    for s in stubs:
        path = os.path.join(RES, 'layout', s.lower() + '.xml')
        if not os.path.exists(path):
            open(path, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<FrameLayout %s '
                                  'android:layout_width="match_parent" android:layout_height="wrap_content" />\n'
                                  % ANDROID)
    aar = set()
    for txt in glob.glob(os.path.join(AARS, '*', 'R.txt')):
        for line in open(txt):
            parts = line.split()
            if len(parts) > 2:
                aar.add(parts[1] + '.' + parts[2])
    values(by, files, aar)
    print('layouts', len(by.get('layout', ())), 'binding', len(bindings))


if __name__ == '__main__':
    main()
