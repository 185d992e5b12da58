#!/usr/bin/env python3
"""Stand-in for the school's REST service, its picture panel and the push-registration backend.

The real service cannot be had here. This server answers the calls the app makes, computing each
answer from data.json (made-up guardians, students, passes and messages) and the request:
  GET  /ServiceRestFull.svc/Login/{usuario}/{senha}[/gcm]
  GET  /ServiceRestFull.svc/RecuperarSenha/{telefone}
  GET  /ServiceRestFull.svc/Frequencia/{matricula}/{ddMMyyyy}/{ddMMyyyy}
  GET  /ServiceRestFull.svc/PresencaSemanal/{matricula}
  GET  /ServiceRestFull.svc/CentralMsg/{matricula}/{id}
  GET  /painel/{file}                a picture from painel/
  POST /backend/api/register         keeps a device registration (in memory)
  GET  /backend/api/register         the registrations kept so far
Pass and message dates are given in days before today, so recent lists always have entries.

Start: python3 stubs/service/school_service.py [port]   (default 8089, the app's R.string.URL)
"""
import datetime
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
REGISTRATIONS = []
LOCK = threading.Lock()


def when(item):
    day = datetime.date.today() - datetime.timedelta(days=item['dias_atras'])
    hour, minute = map(int, item['hora'].split(':'))
    return datetime.datetime(day.year, day.month, day.day, hour, minute)


def passes(student):
    """The student's passes, newest first; none for an unknown student."""
    return sorted(student['passagens'], key=when, reverse=True) if student else []


def frequencia_json(item):
    """A pass as model.Frequencia reads it."""
    return dict(Horario=when(item).strftime('%d/%m/%Y %H:%M'), TipoMovimento=item['TipoMovimento'],
                TipoPassagem=item['TipoPassagem'])


def messages(student):
    return sorted(student['mensagens'], key=when, reverse=True) if student else []


def aluno_json(student, password=None):
    fields = {k: v for k, v in student.items() if k not in ('passagens', 'mensagens')}
    newest = messages(student)[:1]
    if newest:
        fields.update(Titulo=newest[0]['Titulo'], Mensagem=newest[0]['Mensagem'],
                      HoraMensagem=when(newest[0]).strftime('%d/%m/%Y %H:%M'))
    fields['RelatorioFrequencia'] = [frequencia_json(p) for p in passes(student)]
    if password is not None:
        fields['SenhaResponsavel2'] = password
    return fields


def student(matricula):
    return next((s for s in DATA['alunos'] if s['Matricula'] == matricula), None)


def report(guardian, message, with_password=False):
    if guardian is None:
        return dict(Resultado=False, DetalheErro='', MensagemErro=message, listaAluno=None)
    alunos = [aluno_json(student(m), guardian['senha'] if with_password else None) for m in guardian['alunos']]
    return dict(Resultado=True, DetalheErro='', MensagemErro='', listaAluno=alunos)


def guardian_by_phone(phone):
    return next((g for g in DATA['responsaveis'] if g['telefone'] == phone), None)


def login(usuario, senha, *_):
    guardian = guardian_by_phone(usuario)
    if guardian is not None and guardian['senha'] != senha:
        guardian = None
    return report(guardian, 'Usuário ou senha inválidos.')


def recuperar_senha(telefone):
    return report(guardian_by_phone(telefone), 'Telefone não cadastrado.', with_password=True)


def frequencia(matricula, inicio, fim):
    start = datetime.datetime.strptime(inicio, '%d%m%Y')
    end = datetime.datetime.strptime(fim, '%d%m%Y') + datetime.timedelta(days=1)
    return [frequencia_json(p) for p in passes(student(matricula)) if start <= when(p) < end]


def presenca_semanal(matricula):
    days = {when(p).date() for p in passes(student(matricula))}
    monday = datetime.date.today() - datetime.timedelta(days=datetime.date.today().weekday())
    week = [monday + datetime.timedelta(days=i) for i in range(6)]
    return [dict(key=d.isoformat(), value='PRESENTE' if d in days else 'AUSENTE') for d in week]


def central_msg(matricula, msg_id):
    return [dict(Id=m['Id'], Titulo=m['Titulo'], Mensagem=m['Mensagem'], Imagem=m['Imagem'])
            for m in messages(student(matricula)) if msg_id == '0' or str(m['Id']) == msg_id]


SERVICE = {'Login': login, 'RecuperarSenha': recuperar_senha, 'Frequencia': frequencia,
           'PresencaSemanal': presenca_semanal, 'CentralMsg': central_msg}


class Handler(BaseHTTPRequestHandler):

    def send(self, status, body, content_type='application/json'):
        if not isinstance(body, bytes):
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        parts = [unquote(p) for p in self.path.split('?')[0].strip('/').split('/')]
        if parts[0] == 'ServiceRestFull.svc' and len(parts) > 1 and parts[1] in SERVICE:
            try:
                return self.send(200, SERVICE[parts[1]](*parts[2:]))
            except (TypeError, ValueError) as e:
                return self.send(400, {'erro': str(e)})
        if parts[0] == 'painel' and len(parts) == 2:
            path = os.path.join(HERE, 'painel', os.path.basename(parts[1]))
            if os.path.isfile(path):
                with open(path, 'rb') as f:
                    return self.send(200, f.read(), 'image/png')
        if parts == ['backend', 'api', 'register']:
            with LOCK:
                return self.send(200, list(REGISTRATIONS))
        self.send(404, {'erro': 'não encontrado'})

    def do_POST(self):
        if self.path.rstrip('/') != '/backend/api/register':
            return self.send(404, {'erro': 'não encontrado'})
        try:
            registration = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))))
            handle, tags = registration['Handle'], registration['Tags']
        except (ValueError, KeyError, TypeError):
            return self.send(400, {'erro': 'registro inválido'})
        with LOCK:
            REGISTRATIONS[:] = [r for r in REGISTRATIONS if r['Handle'] != handle]
            REGISTRATIONS.append(dict(Handle=handle, Tags=tags))
            return self.send(200, {'RegistrationId': str(len(REGISTRATIONS))})

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    ThreadingHTTPServer(('localhost', port), Handler).serve_forever()
