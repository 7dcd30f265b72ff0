#!/usr/bin/env python3
"""Resource step: packs src/main/res with the res of every unpacked AAR into resources.ap_ with
Debian's aapt v1, the first commit's R ids pinned, and writes R.java for the library packages and
for the project packages that have no R.java in the repo.
  python3 build/resources.py --root <repo> --aars <unpacked AARs> --android-all <jar> --out <dir>
See /work/shared/BUILD-NOTES.md ("Resources with Debian's aapt") for why each step is there."""
import argparse, glob, hashlib, os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET
sys.dont_write_bytecode = True
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import framework35

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PKG = 'com.ralsato.knockout'
ASSETS = os.path.join(os.path.dirname(os.path.dirname(os.path.abspath(__file__))), 'src/main/assets')  # packed with -A
ANIM, ATTR = 1, 4                     # aapt2 type bytes of the project's ids; aapt v1 wants attr = 1

def swap(v):
    """Swaps the anim and attr type bytes of a 0x7f id (an involution)."""
    if v >> 24 == 0x7f and (v >> 16 & 0xff) in (ANIM, ATTR):
        return v ^ ((ANIM ^ ATTR) << 16)
    return v

# ---- the given R.java files -------------------------------------------------------------------
INT = re.compile(r'(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;')                 # also `x = 1;` in a static block
ARR = re.compile(r'\bint\s*\[\]\s*(\w+)\s*=\s*(?:new\s+int\s*\[\]\s*)?\{([^}]*)\}')

def read_given_r(root):
    """[(path, package, {type: {name: value}}, {styleable: [ids or refs]})] of every R.java."""
    out = []
    for path in sorted(glob.glob(f'{root}/src/main/java/**/R.java', recursive=True) +
                       glob.glob(f'{root}/src/pending/java/**/R.java', recursive=True)):
        t = re.sub(r'//[^\n]*|/\*.*?\*/', '', open(path, encoding='utf-8').read(), flags=re.S)
        m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
        ints, arrays = {}, {}
        for cm in re.finditer(r'class\s+(\w+)\s*\{', t):
            if cm.group(1) == 'R': continue
            i, depth = cm.end(), 1
            while depth: depth += {'{': 1, '}': -1}.get(t[i], 0); i += 1
            body = t[cm.end():i]
            ints[cm.group(1)] = {n: int(v, 0) for n, v in INT.findall(body)}
            if cm.group(1) == 'styleable':       # decompiled: `int S_x;` is 0, `S = local;`
                ints['styleable'] = dict({n: 0 for n in re.findall(r'\bint\s+(\w+)\s*;', body)}, **ints['styleable'])
            local = {n: [e.strip() for e in v.split(',') if e.strip()] for n, v in ARR.findall(body)}
            for n, v in re.findall(r'(\w+)\s*=\s*(\w+)\s*;', body):
                if v in local: arrays[n] = local.pop(v)
            arrays.update(local)
        out.append((path, m.group(1) if m else '', ints, arrays))
    return out

def given_pins(given):
    """{(type, name): id} from the int fields, plus the attr ids that styleable arrays and their
    indices imply; `clashes`: names that lose an id that the R files give two names (only one
    can hold it; the alphabetically first keeps it); `notes`: disagreements among the R files."""
    pins, styleables, notes = {}, {}, []
    for _, _, ints, _ in given:
        for t, fields in ints.items():
            if t != 'styleable': pins.update(((t, n), v) for n, v in fields.items())
    for path, _, ints, arrays in given:
        for s, elems in arrays.items():
            ids = [int(e, 0) if e[0].isdigit() else None if e.startswith('android.') else pins.get(('attr', e.split('.')[-1]))
                   for e in elems]
            idx = {n[len(s) + 1:]: i for n, i in ints.get('styleable', {}).items() if n.startswith(s + '_')}
            styleables[s] = (ids, idx)
            for a, i in idx.items():
                if a.startswith('android_') or i >= len(ids) or not ids[i]: continue
                if pins.setdefault(('attr', a), ids[i]) != ids[i]:
                    notes.append(f'attr/{a}: 0x{pins[("attr", a)]:08x}, but styleable {s} in {path} has 0x{ids[i]:08x}')
    by_id = {}
    for k, v in sorted(pins.items(), key=lambda kv: kv[0][1]):
        by_id.setdefault(v, []).append(k)
    clashes = {k for ks in by_id.values() for k in ks[1:]}
    return pins, clashes, styleables, notes

# ---- AARs: order, packages, fixed res copies ----------------------------------------------------
def aar_list(aars):
    """[(dir, package)], each library before those it likely depends on: other libraries, then
    androidx, then com.android.support; within a group larger R.txt first (a transitive R.txt
    holds its dependencies' names)."""
    out = []
    for d in sorted(glob.glob(f'{aars}/*/')):
        d, pkg, n = d.rstrip('/'), '', 0
        if os.path.exists(f'{d}/AndroidManifest.xml'):
            pkg = (re.findall(r'package="([^"]+)"', open(f'{d}/AndroidManifest.xml').read()) or [''])[0]
        if os.path.exists(f'{d}/R.txt'): n = sum(1 for _ in open(f'{d}/R.txt'))
        out.append((pkg.startswith('android.support') * 2 + pkg.startswith('androidx.'), -n, d, pkg))
    return [(d, p) for _, _, d, p in sorted(out)]

ATTR_EL = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)

def fix_values(text, earlier, mine):
    """aapt v1 fixes of one values file; attrs that an earlier -S dir defines are not redefined
    (aapt v1 fails on a second definition with another format): first -S wins."""
    text = re.sub(r'<macro\b[^>]*>.*?</macro>|<macro\b[^>]*/>', '', text, flags=re.S)
    text = re.sub(r'<id\b([^>]*?)\s*(/>|>\s*</id>)', r'<item type="id"\1/>', text)
    text = re.sub(r'<dimen\b([^>]*)>(\s*-?[\d.]+%p?\s*)</dimen>', r'<item type="dimen" format="fraction"\1>\2</item>', text)
    styleables = [m.span() for m in re.finditer(r'<declare-styleable\b.*?</declare-styleable>', text, re.S)]
    def attr(m):
        name = re.search(r'name="([^"]+)"', m.group(1)).group(1)
        if name.startswith('android:'): return re.sub(r'\s+format="[^"]*"', '', m.group(0))
        if 'format=' not in m.group(1) and not (m.group(3) or '').strip(): return m.group(0)
        if name not in earlier: mine.add(name); return m.group(0)
        return f'<attr name="{name}"/>' if any(a <= m.start() < b for a, b in styleables) else ''
    return ATTR_EL.sub(attr, text)

def fix_res(src, dst, macros, earlier):
    """A copy of one AAR's res/ that aapt v1 accepts."""
    mine = set()
    for d, _, files in os.walk(src):
        od = dst + d[len(src):]
        os.makedirs(od, exist_ok=True)
        for f in files:
            if not f.endswith('.xml'):
                shutil.copyfile(f'{d}/{f}', f'{od}/{f}'); continue
            text = open(f'{d}/{f}', encoding='utf-8').read()
            if '@macro/' in text:
                text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
            if os.path.basename(d).startswith('values'):
                text = fix_values(text, earlier, mine)
            with open(f'{od}/{f}', 'w', encoding='utf-8') as o: o.write(text)
    earlier |= mine

def read_macros(res_dirs):
    macros = {}
    for r in res_dirs:
        for f in glob.glob(f'{r}/values*/*.xml'):
            macros.update(re.findall(r'<macro\s+name="(\w+)"\s*>(.*?)</macro>', open(f, encoding='utf-8').read(), re.S))
    for _ in range(5):  # macros may use macros
        macros = {k: re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], v.strip()) for k, v in macros.items()}
    return macros

# ---- what the merged res define ---------------------------------------------------------------
TAGS = {'string-array': 'array', 'integer-array': 'array'}

def defined_names(res_dirs):
    """{(type, R name): resource name} that the -S dirs define, and every @+id of their xml files."""
    names, plus_ids = set(), set()
    for r in res_dirs:
        for d in os.listdir(r):
            typ = d.split('-')[0]
            for f in os.listdir(f'{r}/{d}'):
                p = f'{r}/{d}/{f}'
                if typ != 'values':
                    names.add((typ, f.split('.')[0]))
                    if f.endswith('.xml'):
                        plus_ids.update(re.findall(r'"@\+id/([\w.]+)"', open(p, encoding='utf-8', errors='replace').read()))
                    continue
                try: root = ET.parse(p).getroot()
                except ET.ParseError: continue
                for e in root:
                    tag, name = e.tag, e.get('name')
                    if not isinstance(tag, str) or not name: continue
                    typ2 = e.get('type') if tag == 'item' else TAGS.get(tag, tag)
                    if tag == 'declare-styleable':
                        names.update(('attr', a.get('name')) for a in e.iter('attr') if ':' not in a.get('name', ':'))
                    elif typ2: names.add((typ2, name))
                    for a in ([e] if tag == 'attr' else e.iter('attr') if tag == 'declare-styleable' else []):
                        names.update(('id', k.get('name')) for k in a if k.tag in ('enum', 'flag'))
    return {(t, n.replace('.', '_')): n for t, n in names | {('id', i) for i in plus_ids}}, plus_ids

def write_values(path, lines):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(f'  {l}\n' for l in lines) + '</resources>\n'
    if not os.path.exists(path) or open(path).read() != text:
        with open(path, 'w') as f: f.write(text)

# ---- the anim/attr swap in aapt's output --------------------------------------------------------
def swap_value(b, o):
    """Res_value at o: swap references and attribute references."""
    if b[o + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', b, o + 4, swap(struct.unpack_from('<I', b, o + 4)[0]))

def swap_u32(b, o):
    struct.pack_into('<I', b, o, swap(struct.unpack_from('<I', b, o)[0]))

def swap_arsc(b):
    """Swaps anim and attr in the 0x7f package, and names its type `transition` `navigation`
    (same length: in place), which aapt v1 does not know."""
    hsz, = struct.unpack_from('<H', b, 2)
    for o, typ, h, size in framework35.chunks(b, hsz, len(b)):
        if typ != 0x0200 or struct.unpack_from('<I', b, o + 8)[0] != 0x7f: continue
        tp = o + struct.unpack_from('<I', b, o + 268)[0]           # type string pool: swap names 1 and 4
        th, = struct.unpack_from('<H', b, tp + 2)
        i, j = tp + th + 4 * (ANIM - 1), tp + th + 4 * (ATTR - 1)
        b[i:i + 4], b[j:j + 4] = b[j:j + 4], b[i:i + 4]
        end = tp + struct.unpack_from('<I', b, tp + 4)[0]
        for enc in ('utf-8', 'utf-16-le'):
            b[tp:end] = b[tp:end].replace('transition'.encode(enc), 'navigation'.encode(enc))
        for c, ct, ch, csz in framework35.chunks(b, o + h, o + size):
            if ct not in (0x0201, 0x0202): continue
            if b[c + 8] in (ANIM, ATTR): b[c + 8] ^= ANIM ^ ATTR
            if ct == 0x0202: continue
            n, start = struct.unpack_from('<II', b, c + 12)
            for off, in struct.iter_unpack('<I', b[c + ch:c + ch + 4 * n]):
                if off == 0xffffffff: continue
                e = c + start + off
                esz, eflags = struct.unpack_from('<HH', b, e)
                if not eflags & 1: swap_value(b, e + esz); continue
                swap_u32(b, e + 8)                                 # parent
                for k in range(struct.unpack_from('<I', b, e + 12)[0]):
                    swap_u32(b, e + esz + 12 * k); swap_value(b, e + esz + 12 * k + 4)

def swap_xml(b):
    for o, typ, h, size in framework35.chunks(b, 8, len(b)):
        if typ == 0x0180:                                          # resource map
            for k in range(o + h, o + size, 4): swap_u32(b, k)
        elif typ == 0x0102:                                        # start element
            start, asz, cnt = struct.unpack_from('<HHH', b, o + h + 8)
            for k in range(cnt): swap_value(b, o + h + start + k * asz + 12)
        elif typ == 0x0104: swap_value(b, o + h + 4)               # cdata

def swap_apk(src, dst):
    with zipfile.ZipFile(src) as zi, zipfile.ZipFile(dst + '.tmp', 'w') as zo:
        for info in zi.infolist():
            b = bytearray(zi.read(info))
            if info.filename == 'resources.arsc': swap_arsc(b)
            elif info.filename.endswith('.xml') and b[:4] == b'\x03\x00\x08\x00': swap_xml(b)
            zo.writestr(info, bytes(b))
    os.replace(dst + '.tmp', dst)

# ---- R.txt and R.java -------------------------------------------------------------------------
def read_rtxt(path):
    ints, arrays = {}, {}
    for line in open(path):
        kind, typ, name, val = line.rstrip('\n').split(' ', 3)
        if kind == 'int[]': arrays[name] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', val)]
        else: ints[(typ, name)] = int(val, 0)
    return ints, arrays

def write_r(path, pkg, ints, arrays):
    types = {}
    for (t, n), v in sorted(ints.items()): types.setdefault(t, []).append(f'public static final int {n} = 0x{v:08x};')
    for n, v in sorted(arrays.items()):
        types.setdefault('styleable', []).append(f'public static final int[] {n} = {{ {", ".join(f"0x{x:08x}" for x in v)} }};')
    src = [f'package {pkg};\n\n/** Generated by build/resources.py. */\npublic final class R {{\n    private R() {{}}\n']
    for t in sorted(types):
        src.append(f'    public static final class {t} {{\n        private {t}() {{}}\n' +
                   ''.join(f'        {l}\n' for l in sorted(types[t], key=lambda l: l.split(' =')[0].split()[-1])) + '    }\n')
    src.append('}\n')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f: f.write(''.join(src))

def r_users(root):
    """Packages that the sources use an R of."""
    pk = set()
    for top in ('src/main/java', 'src/pending/java', 'stubs'):
        for d, _, files in os.walk(f'{root}/{top}'):
            for f in files:
                if not f.endswith(('.java', '.kt')): continue
                t = open(f'{d}/{f}', encoding='utf-8', errors='replace').read()
                if '.R' not in t: continue
                pk.update(re.findall(r'^\s*import\s+([\w.]+?)\.R(?:\.[\w*]+)*\s*;?\s*$', t, re.M))
                pk.update(re.findall(r'(?<![\w.])([a-z]\w*(?:\.[a-z_]\w*)+)\.R\.[a-z]\w*\b', t))
    return pk

# ---- main -------------------------------------------------------------------------------------
def stamp(paths):
    h = hashlib.sha1()
    for p in paths:
        for d, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in sorted(files):
                try: st = os.stat(f'{d}/{f}'); h.update(f'{d}/{f}:{st.st_mtime_ns}:{st.st_size}'.encode())
                except OSError: pass
    return h.hexdigest()

def run_aapt(out, manifest, res_dirs, fw35, pins, clashes, names):
    """Pins every given name that the res define (and one name of each pinned type), runs aapt;
    names that aapt finds undefined after all are dropped and it runs again. -> (pinned, skipped)"""
    undefined = set()
    while True:
        use = {k: v for k, v in pins.items() if k in names and k not in clashes and k not in undefined}
        # aapt v1 puts a type with no pin in any free byte, and other names in any free index:
        # pin the other names of every type in the given layout at indices that no given id of
        # that type uses, so that the ids given to names no res defines stay free
        for t, byte in {t: v >> 16 & 0xff for (t, n), v in pins.items()}.items():
            taken = {v & 0xffff for (tt, n), v in pins.items() if tt == t}
            free = (i for i in range(1 << 16) if i not in taken)
            for k in sorted(k for k in names if k[0] == t and k not in use and k not in undefined):
                use[k] = 0x7f000000 | byte << 16 | next(free)
        write_values(f'{out}/res-gen/public/values/public.xml',
                     [f'<public type="{"transition" if t == "navigation" else t}" name="{names[(t, n)]}" '
                      f'id="0x{swap(v):08x}"/>' for (t, n), v in sorted(use.items())])
        work = f'{out}/res-work'
        shutil.rmtree(work, ignore_errors=True); os.makedirs(f'{work}/r')
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--min-sdk-version', '21',
               '--target-sdk-version', '35', '-M', manifest, '-I', fw35, '-I', FRAMEWORK,
               '-J', f'{work}/r', '-F', f'{work}/raw.ap_', '--output-text-symbols', work]
        assets = [x for x in ('-A', ASSETS) if os.path.isdir(ASSETS)]
        p = subprocess.run(cmd + assets + [x for d in res_dirs for x in ('-S', d)], capture_output=True, text=True)
        if p.returncode == 0: break
        miss = {(t, n.replace('.', '_')) for t, n in re.findall(r'Public symbol (\w+)/(\S+) declared here is not defined', p.stderr)}
        if not miss - undefined:
            err = '\n'.join(l for l in p.stderr.splitlines() if 'ResourceType W' not in l)
            sys.exit(f'resources: aapt failed:\n{err[-6000:]}')
        undefined |= miss
    swap_apk(f'{work}/raw.ap_', f'{out}/resources.ap_')
    rtxt = re.sub(r'0x7f0[14][0-9a-f]{4}', lambda m: f'0x{swap(int(m.group(0), 16)):08x}', open(f'{work}/R.txt').read())
    with open(f'{out}/R.txt', 'w') as f: f.write(re.sub(r'^int transition ', 'int navigation ', rtxt, flags=re.M))
    return len(use.keys() & pins.keys()), {k for k in pins if k not in use and k not in clashes}

def check(ints, arrays, pins, clashes, styleables):
    """One byte per type; every pin held; the given styleables agree with the table."""
    plain = {k: v for k, v in ints.items() if k[0] != 'styleable'}
    bytes_of = {}
    for (t, n), v in plain.items(): bytes_of.setdefault(v >> 16 & 0xff, set()).add(t)
    errors = [f'type byte 0x{b:02x} shared by {sorted(ts)}' for b, ts in bytes_of.items() if len(ts) > 1]
    errors += [f'{t}/{n}: R.java has 0x{v:08x}, table has 0x{plain[(t, n)]:08x}'
               for (t, n), v in sorted(pins.items()) if plain.get((t, n), v) != v and (t, n) not in clashes]
    for s, (ids, idx) in sorted(styleables.items()):
        if s in arrays and arrays[s] != ids:
            errors.append(f'styleable {s}: R.java {[hex(x or 0) for x in ids]}, table {[hex(x) for x in arrays[s]]}')
        errors += [f'styleable {s}_{n}: R.java {i}, table {ints[("styleable", f"{s}_{n}")]}'
                   for n, i in idx.items() if ints.get(('styleable', f'{s}_{n}'), i) != i]
        if s not in arrays and [x for x in ids if x] != sorted(x for x in ids if x):
            errors.append(f'styleable {s}: R.java array not sorted by id')
    for t, n in sorted(clashes):
        print(f'resources: warning: {t}/{n} (0x{pins[(t, n)]:08x} in an R.java) shares its id with another name; '
              f'it gets {"0x%08x" % plain[(t, n)] if (t, n) in plain else "no id (undefined)"}')
    if errors:
        sys.exit('resources: the table disagrees with the given R.java files:\n  ' + '\n  '.join(errors))

def write_rs(root, gen, own, aars, have_r, ints, arrays):
    """Each AAR package its own R.txt names (into gen); packages that the sources use an R of but
    that have no R.java, the whole table (into own when the project's sources declare the package,
    so that ../shared/frontier sees them). -> (library packages, missing names, project packages)"""
    shutil.rmtree(gen, ignore_errors=True); shutil.rmtree(own, ignore_errors=True)
    declared = {m.group(1) for base in ('src/main/java', 'src/pending/java')
                for f in glob.glob(f'{root}/{base}/**/*.[jk]*', recursive=True)
                for m in [re.search(r'^package\s+([\w.]+)', open(f, errors='replace').read(), re.M)] if m}
    lib = {}
    for d, p in aars:
        if p and p not in have_r and os.path.exists(f'{d}/R.txt'):
            li, la = read_rtxt(f'{d}/R.txt')
            lib.setdefault(p, (set(), set()))[0].update(li); lib[p][1].update(la)
    missing = 0
    for p, (li, la) in sorted(lib.items()):
        missing += len(li - ints.keys()) + len(la - arrays.keys())
        write_r(f'{gen}/{p.replace(".", "/")}/R.java', p, {k: ints[k] for k in li & ints.keys()},
                {k: arrays[k] for k in la & arrays.keys()})
    aar_pkgs = {p for _, p in aars}
    project = sorted(p for p in r_users(root) if p not in aar_pkgs | have_r | {'android'})
    for p in project:
        write_r(f'{own if p in declared else gen}/{p.replace(".", "/")}/R.java', p, ints, arrays)
    return lib, missing, project

def main():
    ap = argparse.ArgumentParser()
    for a in ('--root', '--aars', '--android-all', '--out'): ap.add_argument(a, required=True)
    a = ap.parse_args()
    root, out = os.path.abspath(a.root), os.path.abspath(a.out)
    manifest, app_res = f'{root}/src/main/AndroidManifest.xml', f'{root}/src/main/res'
    os.makedirs(out, exist_ok=True)
    tc = f'{out}/test-classes/com/android/tools'
    os.makedirs(tc, exist_ok=True)
    with open(f'{tc}/test_config.properties', 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={out}/resources.ap_\n'
                f'android_custom_package={PKG}\n')
    key = stamp([a.aars, app_res, manifest, f'{root}/src/main/java', f'{root}/src/pending/java',
                 f'{root}/stubs', ASSETS, os.path.abspath(__file__), framework35.__file__])
    if os.path.exists(f'{out}/resources.ap_') and os.path.isdir(f'{root}/target/generated-sources/r') and os.path.exists(f'{out}/.stamp') and open(f'{out}/.stamp').read() == key:
        print('resources: up to date'); return

    fw35 = f'{out}/framework35.apk'
    if not os.path.exists(fw35): framework35.build(a.android_all, FRAMEWORK, fw35)

    res_dirs, app = [], [app_res] if os.path.isdir(app_res) else []
    if app:     # aapt v1 knows no res/navigation: give it as res/transition (no library has one)
        res_dirs.append(f'{out}/res-app')
        shutil.rmtree(res_dirs[0], ignore_errors=True); os.makedirs(res_dirs[0])
        for d in os.listdir(app_res):
            os.symlink(f'{app_res}/{d}', f'{res_dirs[0]}/{re.sub("^navigation", "transition", d)}')
    res_dirs += [f'{out}/res-gen/ids', f'{out}/res-gen/public']
    aars = aar_list(a.aars)
    macros = read_macros([f'{d}/res' for d, _ in aars if os.path.isdir(f'{d}/res')])
    shutil.rmtree(f'{out}/res-fixed', ignore_errors=True)
    attrs, lib_res = {n for (t, _), n in defined_names(app)[0].items() if t == 'attr'}, []
    for d, _ in aars:
        if os.path.isdir(f'{d}/res') and os.listdir(f'{d}/res'):
            fix_res(f'{d}/res', f'{out}/res-fixed/{os.path.basename(d)}', macros, attrs)
            lib_res.append(f'{out}/res-fixed/{os.path.basename(d)}')
    names, plus_ids = defined_names(app + lib_res)
    write_values(f'{out}/res-gen/ids/values/ids.xml', [f'<item type="id" name="{i}"/>' for i in sorted(plus_ids)])

    given = read_given_r(root)
    pins, clashes, styleables, notes = given_pins(given)
    for n in notes: print(f'resources: warning: {n}')
    pinned, skipped = run_aapt(out, manifest, res_dirs + lib_res, fw35, pins, clashes, names)
    ints, arrays = read_rtxt(f'{out}/R.txt')
    check(ints, arrays, pins, clashes, styleables)
    have_r = {p for _, p, _, _ in given} | {re.search(r'package\s+([\w.]+)', open(f).read()).group(1)
                                           for f in glob.glob(f'{root}/stubs/**/R.java', recursive=True)}
    lib, missing, project = write_rs(root, f'{out}/generated-sources/r', f'{root}/target/generated-sources/r', aars, have_r, ints, arrays)

    with open(f'{out}/.stamp', 'w') as f: f.write(key)
    if skipped:
        print(f'resources: warning: {len(skipped)} names of the R.java files are not defined yet: not pinned')
    print(f'resources: {pinned} ids pinned, {len(skipped)} skipped; {len(ints)} symbols; R for '
          f'{len(lib)} library packages ({missing} of their R.txt names are not in the table) and for '
          f'{", ".join(project)}')

if __name__ == '__main__':
    main()
