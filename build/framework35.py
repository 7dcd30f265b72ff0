#!/usr/bin/env python3
"""A small resources.arsc reader, and the builder of framework35.apk: the public `android`
resources that API 35 (android-all's resources.arsc) has and API 29 (Debian's framework-res.apk)
lacks, at their real ids, formats and enums. Given to aapt v1 as an extra -I, at compile time only
(at run time android-all holds the same ids).
  python3 framework35.py <android-all.jar> <framework-res.apk> <out.apk>"""
import os, struct, subprocess, sys, tempfile, zipfile

def string_pool(b, o):
    """Strings of the ResStringPool chunk at offset o."""
    hsz, = struct.unpack_from('<H', b, o + 2)
    n, _, flags, start = struct.unpack_from('<IIII', b, o + 8)
    out, utf8 = [], flags & 0x100
    for i in range(n):
        p = o + start + struct.unpack_from('<I', b, o + hsz + 4 * i)[0]
        if utf8:
            p += 2 if b[p] & 0x80 else 1          # utf-16 length, unused
            ln = b[p]; p += 1
            if ln & 0x80: ln = (ln & 0x7f) << 8 | b[p]; p += 1
            out.append(b[p:p + ln].decode('utf-8', 'replace'))
        else:
            ln, = struct.unpack_from('<H', b, p); p += 2
            if ln & 0x8000: ln = (ln & 0x7fff) << 16 | struct.unpack_from('<H', b, p)[0]; p += 2
            out.append(b[p:p + 2 * ln].decode('utf-16-le', 'replace'))
    return out

def chunks(b, o, end):
    while o < end:
        typ, hsz, size = struct.unpack_from('<HHI', b, o)
        yield o, typ, hsz, size
        o += size

def read_table(b):
    """{pkg_id: (pkg_name, {type_id: type_name}, {res_id: entry})}, entry = dict(name, public,
    value=(dataType, data) for the first config seen, bag={key: (dataType, data)}, parent)."""
    pkgs, gstr = {}, None
    hsz, = struct.unpack_from('<H', b, 2)
    for o, typ, h, size in chunks(b, hsz, len(b)):
        if typ == 0x0001: gstr = string_pool(b, o)
        if typ != 0x0200: continue
        pid, = struct.unpack_from('<I', b, o + 8)
        if pid in pkgs: continue                   # API 35 adds staged (flagged) packages: skip
        pname = b[o + 12:o + 268].decode('utf-16-le').split('\0')[0]
        tstr_off, _, kstr_off = struct.unpack_from('<III', b, o + 268)
        tnames = string_pool(b, o + tstr_off); keys = string_pool(b, o + kstr_off)
        types, ents, public = {}, {}, set()
        for c, ct, ch, csz in chunks(b, o + h, o + size):
            if ct == 0x0202:                       # typeSpec: public flags
                tid, = struct.unpack_from('<B', b, c + 8); n, = struct.unpack_from('<I', b, c + 12)
                types[tid] = tnames[tid - 1]
                for i in range(n):
                    if struct.unpack_from('<I', b, c + ch + 4 * i)[0] & 0x40000000:
                        public.add(pid << 24 | tid << 16 | i)
            elif ct == 0x0201:                     # type: entries of one config
                tid, flags = b[c + 8], b[c + 9]
                n, start = struct.unpack_from('<II', b, c + 12)
                if flags & 1:   offs = [(i, o4 * 4) for i, o4 in struct.iter_unpack('<HH', b[c + ch:c + ch + 4 * n])]
                elif flags & 2: offs = [(i, v * 4) for i, (v,) in enumerate(struct.iter_unpack('<H', b[c + ch:c + ch + 2 * n])) if v != 0xffff]
                else:           offs = [(i, v) for i, (v,) in enumerate(struct.iter_unpack('<I', b[c + ch:c + ch + 4 * n])) if v != 0xffffffff]
                for i, off in offs:
                    rid, e = pid << 24 | tid << 16 | i, c + start + off
                    if rid in ents: continue
                    esz, eflags, key = struct.unpack_from('<HHI', b, e)
                    ent = ents[rid] = {'bag': {}, 'parent': 0, 'value': None}
                    if eflags & 8:                 # compact entry
                        ent['name'], ent['value'] = keys[esz], (eflags >> 8, key)
                        continue
                    ent['name'] = keys[key]
                    if eflags & 1:
                        ent['parent'], cnt = struct.unpack_from('<II', b, e + 8)
                        for k in range(cnt):
                            name, _, _, dt, data = struct.unpack_from('<IHBBI', b, e + esz + 12 * k)
                            ent['bag'][name] = (dt, data)
                    else:
                        _, _, dt, data = struct.unpack_from('<HBBI', b, e + esz)
                        ent['value'] = (dt, data)
        for rid, ent in ents.items(): ent['public'] = rid in public
        pkgs[pid] = (pname, types, ents)
    return pkgs, gstr

JAVA_KEYWORDS = set('''abstract assert boolean break byte case catch char class const continue default do
 double else enum extends final finally float for goto if implements import instanceof int interface long
 native new package private protected public return short static super switch synchronized this throw
 throws transient try void volatile while true false null'''.split())
FORMATS = [(1, 'reference'), (2, 'string'), (4, 'integer'), (8, 'boolean'), (16, 'color'),
           (32, 'float'), (64, 'dimension'), (128, 'fraction')]

VALUES = {'string': 'x', 'color': '#0000', 'dimen': '0dp', 'integer': '0', 'bool': 'false',
          'drawable': '#0000', 'fraction': '0%'}

def build(android_all, framework_res, out):
    with zipfile.ZipFile(android_all) as z: new, _ = read_table(z.read('resources.arsc'))
    with zipfile.ZipFile(framework_res) as z: old, _ = read_table(z.read('resources.arsc'))
    _, ntypes, nents = new[1]; _, otypes, oents = old[1]
    have = {(otypes[r >> 16 & 0xff], e['name']) for r, e in oents.items()}
    # Both -I packages are 0x01: an id here hides an API-29 id of the same number, so ids (new
    # ones and enum symbols, pinned to their real numbers) that hide an API-29 enum symbol are left out.
    sym29 = {k for e in oents.values() for k in e['bag'] if k in oents}
    ok = lambda rid, n: n not in JAVA_KEYWORDS and (rid not in sym29 or oents[rid]['name'] == n)
    xml, pins, kept = ['<resources>'], {}, 0
    for rid, e in sorted(nents.items()):
        t, n = ntypes[rid >> 16 & 0xff], e['name']
        if not e['public'] or (t, n) in have or not ok(rid, n): continue
        pins[rid] = (t, n); kept += 1
        if t == 'attr':
            fmt = e['bag'].get(0x01000000, (0, 0xffff))[1]
            kids = [(k, nents[k]['name'], v) for k, (_, v) in e['bag'].items() if k in nents and ok(k, nents[k]['name'])]
            pins.update((k, ('id', kn)) for k, kn, _ in kids)
            kind = 'enum' if fmt & 0x10000 else 'flag'
            fs = '' if fmt & 0xffff == 0xffff else '|'.join(f for m, f in FORMATS if fmt & m)
            xml.append(f'<attr name="{n}"' + (f' format="{fs}"' if fs else '') + '>' +
                       ''.join(f'<{kind} name="{kn}" value="0x{v:08x}"/>' for _, kn, v in kids) + '</attr>')
        elif t == 'style': xml.append(f'<style name="{n}" parent=""/>')
        elif t == 'array': xml.append(f'<array name="{n}"/>')
        elif t in VALUES: xml.append(f'<item type="{t}" name="{n}">{VALUES[t]}</item>')
        elif t != 'id': xml.append(f'<item type="{t}" name="{n}" format="string">x</item>')
    xml += [f'<item type="id" name="{n}"/>' for t, n in set(pins.values()) if t == 'id']
    xml += [f'<public type="{t}" name="{n}" id="0x{rid:08x}"/>' for rid, (t, n) in pins.items()]
    xml.append('</resources>')
    with tempfile.TemporaryDirectory() as d:
        os.makedirs(f'{d}/res/values')
        with open(f'{d}/res/values/values.xml', 'w') as f: f.write('\n'.join(xml))
        with open(f'{d}/AndroidManifest.xml', 'w') as f:
            f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
        subprocess.run(['aapt', 'package', '-f', '-x', '-M', f'{d}/AndroidManifest.xml', '-S', f'{d}/res',
                        '-F', out + '.tmp'], check=True)
    os.replace(out + '.tmp', out)
    return kept

if __name__ == '__main__':
    print(f'framework35: {build(*sys.argv[1:4])} resources')
